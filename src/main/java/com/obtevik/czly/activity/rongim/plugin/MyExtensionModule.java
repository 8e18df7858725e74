package com.obtevik.czly.activity.rongim.plugin;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's chat extension module, registered in place of RongIM's DefaultExtensionModule after
 * connecting. It keeps the default plugins.
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
