/*
 * Builds the server's API endpoint URLs. Each getter appends an "act" value and an "op" parameter
 * to a shared base made of the host plus "/api/index.php?act=". The base is computed when a
 * ServerUrl instance is constructed. A change to the system property therefore affects only
 * instances created afterwards.
 */
package com.obtevik.czly.network;

public class ServerUrl {

    // The host part can be replaced with the system property "server.url" (e.g. http://127.0.0.1:8080).
    private String BASE_URL = System.getProperty("server.url", "http://www.server.example") + "/api/index.php?act=";

    //注册页面
    public String getRegisterUrl() {
        return BASE_URL + "user&op=register";
    }

    //登录页面
    public String getLoginUrl() {
        return BASE_URL + "user&op=login";
    }

    //短信登录
    public String getSMSLoginUrl() {
        return BASE_URL + "user&op=msgLogin";
    }

    //更新版本
    public String getUpdateVersionUrl() {
        return BASE_URL + "index&op=app_version";
    }

    //获取短信验证码
    public String getSMSCodeUrl() {
        return BASE_URL + "sendmsg&op=get_sms_code";
    }

    //获取首页banner
    public String getHomeBannerUrl() {
        return BASE_URL + "adv_list&op=adv_list";
    }

    //获取车友广告
    public String getCarADBannerUrl() {
        // Returns the same URL as getHomeBannerUrl.
        return BASE_URL + "adv_list&op=adv_list";
    }

    //获取文章列表
    public String getArticleListUrl() {
        return BASE_URL + "article&op=article_list";
    }

    //文章详情
    public String getArticleDetailUrl() {
        return BASE_URL + "article&op=article_detail";
    }

    //车友成功广告详情
    public String getCarADSuccessDetailUrl() {
        return BASE_URL + "article&op=detail";
    }

    //参加车友活动
    public String getCarADJoinUrl() {
        return BASE_URL + "activity&op=join";
    }

    //参与人数
    public String getCarADJoinListUrl() {
        return BASE_URL + "article&op=joinlist";
    }

    //修改用户头像
    public String getUserLogoUrl() {
        return BASE_URL + "member&op=uploadimg";
    }

    //修改用户信息
    public String getUserInfoUrl() {
        return BASE_URL + "member&op=edit_user";
    }

    //修改用户密码
    public String getUpdatePwdUrl() {
        return BASE_URL + "member&op=modifypassword";
    }

    //我的任务
    public String getMyTaskUrl() {
        return BASE_URL + "ucenter&op=my_task";
    }

    public String getMyTaskUploadUrl() {
        // Same URL as getAddCarImageUrl, "ucenter&op=uploadimg".
        return BASE_URL + "ucenter&op=uploadimg";
    }

    public String getMyTaskSaveUrl() {
        // Has no comment of its own; it returns the "ucenter&op=save_pic" endpoint.
        return BASE_URL + "ucenter&op=save_pic";
    }

    //获取咨询详情网页
    public String getNewsDetailH5Url() {
        // The URL ends with "aid=", so the caller must append the aid value, for example
        // "...article_content_h5&aid=" + "7".
        return BASE_URL + "article&op=article_content_h5&aid=";
    }

    //添加评论
    public String getAddCommentUrl() {
        return BASE_URL + "activity&op=comment";
    }

    //评论列表
    public String getCommentListUrl() {
        return BASE_URL + "article&op=commentlist";
    }

    //点赞评论
    public String getDigUrl() {
        return BASE_URL + "article&op=digg";
    }

    //添加收藏/取消收藏
    public String getAddFavUrl() {
        return BASE_URL + "ucenter&op=add_fav";
    }

    //我的收藏列表
    public String getFavListUrl() {
        return BASE_URL + "ucenter&op=my_fav";
    }

    //获取品牌列表
    public String getBrandListUrl() {
        return BASE_URL + "carbrand&op=getbrandlist";
    }

    //添加车辆
    public String getAddCarUrl() {
        return BASE_URL + "ucenter&op=savecar";
    }

    //添加车辆图片
    public String getAddCarImageUrl() {
        // Same endpoint as getMyTaskUploadUrl.
        return BASE_URL + "ucenter&op=uploadimg";
    }

    //获取已有车辆列表
    public String getCarListUrl() {
        return BASE_URL + "ucenter&op=mycar";
    }

    //删除车辆
    public String getDelCarUrl() {
        return BASE_URL + "ucenter&op=delcar";
    }

    //我的活动
    public String getMyActionUrl() {
        return BASE_URL + "ucenter&op=my_act";
    }

    //获取融云TOKEN
    public String getRongIMTokenUrl() {
        return BASE_URL + "chart&op=register";
    }

    //更新融云用户信息
    public String getRongIMUpdateUrl() {
        // Same "chart" action as getRongIMTokenUrl, but with op=reflush instead of register.
        return BASE_URL + "chart&op=reflush";
    }

    //获取用户信息
    public String getMemberInfoUrl() {
        return BASE_URL + "user&op=get_user_info";
    }

    //获取用户交管账号
    public String getWeiZhangUrl() {
        return BASE_URL + "ucenter&op=select_car";
    }
}
