/*
 * Adds no members to BaseBean and only gives this reply a type of its own.
 */
package com.elvino.jiumao.bean;

public class SaveFormResultBean extends BaseBean {
}
