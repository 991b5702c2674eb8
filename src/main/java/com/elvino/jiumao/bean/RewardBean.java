/*
 * Declares nothing beyond BaseBean, so this reply is read only through what BaseBean carries.
 */
package com.elvino.jiumao.bean;

public class RewardBean extends BaseBean {
}
