/*
 * A reply that carries only BaseBean's code and msg, adding no fields.
 */
package com.elvino.jiumao.bean;

public class SmsCodeBean extends BaseBean {
}
