package com.elvino.jiumao.bean;

/**
 * Adds nothing; its whole shape is inherited from BaseBean.
 */
public class ProductTypeBean extends BaseBean {
}
