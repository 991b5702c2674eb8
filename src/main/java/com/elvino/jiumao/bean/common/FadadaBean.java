/*
 * Holds a contract's status code and contract id and two URLs, one to view the PDF and one to
 * download it. The underscored names are kept in both the fields and the getters.
 */
package com.elvino.jiumao.bean.common;

/** Fadada e-sign contract state: fadadaStatus "0" unsigned, "1" signed, "2" failed. */
public class FadadaBean {

    private String fadadaStatus;
    private String fadadaContractId;
    private String viewpdf_url;
    private String download_url;

    public String getFadadaStatus() {
        return fadadaStatus;
    }

    public String getFadadaContractId() {
        return fadadaContractId;
    }

    public String getViewpdf_url() {
        return viewpdf_url;
    }

    public String getDownload_url() {
        return download_url;
    }
}
