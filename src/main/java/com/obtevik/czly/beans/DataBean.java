/*
 * Empty Serializable base that makes subclasses such as CarBean serializable.
 */
package com.obtevik.czly.beans;

import java.io.Serializable;

public class DataBean implements Serializable {
}
