/*
 * Wraps a single IntelligooAuthorityInfo together with a result code and a result message. Unlike
 * the wrapped type, it is not Parcelable, and it holds no logic beyond plain getters and setters.
 */
package com.mobile.community.bean.card;

public class IntelligooVisitorInfo
{
    private IntelligooAuthorityInfo authorityInfo;
    
    private int result_code;
    
    private String result_Msg;

    public IntelligooAuthorityInfo getAuthorityInfo()
    {
        return authorityInfo;
    }

    public void setAuthorityInfo(IntelligooAuthorityInfo authorityInfo)
    {
        this.authorityInfo = authorityInfo;
    }
    
    public int getResult_code()
    {
        return result_code;
    }

    public void setResult_code(int result_code)
    {
        this.result_code = result_code;
    }

    public String getResult_Msg()
    {
        return result_Msg;
    }

    public void setResult_Msg(String result_Msg)
    {
        this.result_Msg = result_Msg;
    }
}
