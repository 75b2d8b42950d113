/*
 * Wraps a list of IntelligooAuthorityInfo records with a result code and a result message, the
 * list counterpart of IntelligooVisitorInfo. The field and its accessors use the spelling
 * authoritryList, so that is the property name any name-based mapping sees.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class IntelligooVisitorList
{
    private List<IntelligooAuthorityInfo> authoritryList;
    
    private int result_code;
    
    private String result_Msg;

    public List<IntelligooAuthorityInfo> getAuthoritryList()
    {
        return authoritryList;
    }

    public void setAuthoritryList(List<IntelligooAuthorityInfo> authoritryList)
    {
        this.authoritryList = authoritryList;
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
