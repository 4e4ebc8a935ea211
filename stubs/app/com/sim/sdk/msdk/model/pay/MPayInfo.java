// Stand-in for the sign-in and payment SDK's order (com.sim.sdk.msdk), which can't be had here.
package com.sim.sdk.msdk.model.pay;

/**
 * An order as the game hands it to the SDK; its values go to the billing service.
 */
public class MPayInfo {
    private float dmoney;
    private String doid, drid, drname, dsid, dsname, productName, roleType, roleGender;
    private String partyId, partyName, partyRank, productId, productDesc, dext;
    private int drlevel, productNum;

    public void setDmoney(float dmoney) { this.dmoney = dmoney; }
    public void setDoid(String doid) { this.doid = doid; }
    public void setDrid(String drid) { this.drid = drid; }
    public void setDrname(String drname) { this.drname = drname; }
    public void setDrlevel(int drlevel) { this.drlevel = drlevel; }
    public void setDsid(String dsid) { this.dsid = dsid; }
    public void setDsname(String dsname) { this.dsname = dsname; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public void setRoleGender(String roleGender) { this.roleGender = roleGender; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setPartyRank(String partyRank) { this.partyRank = partyRank; }
    public void setProductNum(int productNum) { this.productNum = productNum; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setDext(String dext) { this.dext = dext; }
}
