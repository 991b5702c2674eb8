/*
 * Declares nothing beyond BaseBean; it only gives this reply its own type.
 */
package com.elvino.jiumao.bean;

public class UpdatePhoneInfoBean extends BaseBean {
}
