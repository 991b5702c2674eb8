/*
 * Serializable holder that wraps one ServicerFormBean inside a nested DataBean. Both levels have
 * public no-argument constructors and setters, so the pair can be built in code as well as read.
 */
package com.elvino.jiumao.bean;

import com.elvino.jiumao.bean.common.ServicerFormBean;

import java.io.Serializable;

public class DispatchOrderBean implements Serializable {

    private DataBean data;

    public DispatchOrderBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing the outer bean also writes this one, so a non-null servicerForm must be
     * Serializable at run time or writeObject throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ServicerFormBean servicerForm;

        public DataBean() {
        }

        public void setServicerForm(ServicerFormBean servicerForm) {
            this.servicerForm = servicerForm;
        }

        public ServicerFormBean getServicerForm() {
            return servicerForm;
        }
    }
}
