/*
 * Holds nine text fields for one record, exposed through plain getter and setter pairs with no
 * validation, conversion or cross-field checks. Every field starts as null and keeps whatever
 * reference a setter last passed in, including null or empty text.
 */
package cn.seldenor.yunda.carrental.model.bean;

public class AuthInfoBean {

    private String carType;
    /**
     * Dates are kept as raw text in whatever format the caller supplies; nothing here parses them,
     * so ordering or range checks must be done by the caller after parsing.
     */
    private String endDate;
    private String firstGetDate;
    /**
     * The four path fields are plain strings; no check is made that a path exists or points to a
     * readable file.
     */
    private String idCardBackPath;
    private String idCardFrontPath;
    private String idName;
    private String idNumber;
    private String licenceBackPath;
    private String licenceFrontPath;

    public String getCarType() {
        return carType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFirstGetDate() {
        return firstGetDate;
    }

    public String getIdCardBackPath() {
        return idCardBackPath;
    }

    public String getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getLicenceBackPath() {
        return licenceBackPath;
    }

    public String getLicenceFrontPath() {
        return licenceFrontPath;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFirstGetDate(String firstGetDate) {
        this.firstGetDate = firstGetDate;
    }

    public void setIdCardBackPath(String idCardBackPath) {
        this.idCardBackPath = idCardBackPath;
    }

    public void setIdCardFrontPath(String idCardFrontPath) {
        this.idCardFrontPath = idCardFrontPath;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLicenceBackPath(String licenceBackPath) {
        this.licenceBackPath = licenceBackPath;
    }

    public void setLicenceFrontPath(String licenceFrontPath) {
        this.licenceFrontPath = licenceFrontPath;
    }

}
