/*
 * Carries the fields sent for one family member: identity number, name, relationship, phone,
 * car-use permission, an id for the member being changed, and the car card ids linked to that
 * member. It is a plain bean with no validation.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class MyFamilyInfoReq {
    private String idNumber ;
    private String  name; //姓名
    private String  relationship; //关系
    private String  familyPhoneNo; //家人手机
    /**
     * enableUseMyCar is an int flag, and nothing here limits it to particular values.
     */
    private int	 enableUseMyCar; //是否允许使用我的车
    private int	 customerFamilyId;  //修改的家人编号
    /**
     * flag has no checks, and its meaning is set by whatever code fills in the request.
     */
    private int flag;
    /**
     * Each card id is wrapped in its own CarCardId object rather than held as a bare int. The list
     * is null until setCarCardIds is called.
     */
    private List<CarCardId> carCardIds ;

    public List<CarCardId> getCarCardIds() {
        return carCardIds;
    }

    public void setCarCardIds(List<CarCardId> carCardIds) {
        this.carCardIds = carCardIds;
    }

    /**
     * Static nested holder for one card id, whose int defaults to 0 when unset.
     */
    public static class CarCardId{

    private int carCardId ;

      public int getCarCardId() {
        return carCardId;
      }

      public void setCarCardId(int carCardId) {
        this.carCardId = carCardId;
      }
    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getFamilyPhoneNo() {
        return familyPhoneNo;
    }

    public void setFamilyPhoneNo(String familyPhoneNo) {
        this.familyPhoneNo = familyPhoneNo;
    }

    public int getEnableUseMyCar() {
        return enableUseMyCar;
    }

    public void setEnableUseMyCar(int enableUseMyCar) {
        this.enableUseMyCar = enableUseMyCar;
    }

    public int getCustomerFamilyId() {
        return customerFamilyId;
    }

    public void setCustomerFamilyId(int customerFamilyId) {
        this.customerFamilyId = customerFamilyId;
    }
}
