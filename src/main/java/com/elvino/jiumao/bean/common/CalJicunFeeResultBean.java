/*
 * A reply that carries only BaseBean's code and msg, adding no fields.
 */
package com.elvino.jiumao.bean.common;

import com.elvino.jiumao.bean.BaseBean;

public class CalJicunFeeResultBean extends BaseBean {
}
