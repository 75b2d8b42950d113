/*
 * Plain data holder for an app configuration response: one ConfigApp wrapped in ConfigAppResp.
 * ConfigApp carries app identity, an int version number, several time-related strings, a URL
 * string, three reserve strings, a remark and a list of ConfigPage entries. All fields are filled
 * and read only through getters and setters, with no validation or conversion. toString on the
 * wrapper nests ConfigApp's toString, which in turn prints the page list through List.toString.
 */
package com.jalvono.configurable.model;

import java.util.List;

public class ConfigAppResp
{
    /**
     * Null until setConfApp is called. The wrapper's toString then shows confApp=null, and
     * getConfApp returns null to callers.
     */
    private ConfigApp confApp;
    
    public ConfigApp getConfApp()
    {
        return confApp;
    }
    
    public void setConfApp(ConfigApp confApp)
    {
        this.confApp = confApp;
    }
    
    @Override
    public String toString()
    {
        return "ConfigAppResp{" + "confApp=" + confApp + '}';
    }
    
    /**
     * Static nested, so instances exist without a ConfigAppResp and can be built and filled on
     * their own.
     */
    public static class ConfigApp
    {

        private String appCode;
        private String appName;
        /**
         * Primitive int, so an unset version reads as 0 rather than null, unlike every String
         * field here.
         */
        private int versionNo;
        private String tongtongUrl;
        /**
         * The four admin time values are kept as raw Strings. Nothing here parses them or checks
         * that the start comes before the end.
         */
        private String admintimeStart;
        private String admintimeEnd;
        private String admintimeAm;
        private String admintimePm;
        /**
         * The three reserve values are free-form Strings with no meaning assigned in this class;
         * they are only stored and returned.
         */
        private String reserveParams1;
        private String reserveParams2;
        private String reserveParams3;
        private String remark;
        /**
         * Stored by reference, so the list handed to setConfPages is the same object getConfPages
         * returns. Changes made through either are seen by both.
         */
        private List<ConfigPage> confPages;
     
    	/**
    	 * Returned exactly as set; no format check is applied to the URL string.
    	 */
    	public String getTongtongUrl() {
    		return tongtongUrl;
    	}

    	public void setTongtongUrl(String tongtongUrl) {
    		this.tongtongUrl = tongtongUrl;
    	}

    	public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * Returns 0 if setVersionNo was never called.
         */
        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }
        public String getReserveParams1() {
            return reserveParams1;
        }
        public String getAdmintimeAm() {
        	return admintimeAm;
        }
        
        public void setAdmintimeAm(String admintimeAm) {
        	this.admintimeAm = admintimeAm;
        }
        
        public String getAdmintimePm() {
        	return admintimePm;
        }
        
        public void setAdmintimePm(String admintimePm) {
        	this.admintimePm = admintimePm;
        }

        public void setReserveParams1(String reserveParams1) {
            this.reserveParams1 = reserveParams1;
        }

        public String getReserveParams2() {
            return reserveParams2;
        }

        public void setReserveParams2(String reserveParams2) {
            this.reserveParams2 = reserveParams2;
        }

        public String getReserveParams3() {
            return reserveParams3;
        }

        public void setReserveParams3(String reserveParams3) {
            this.reserveParams3 = reserveParams3;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdmintimeStart() {
			return admintimeStart;
		}

		public void setAdmintimeStart(String admintimeStart) {
			this.admintimeStart = admintimeStart;
		}

		public String getAdmintimeEnd() {
			return admintimeEnd;
		}

		public void setAdmintimeEnd(String admintimeEnd) {
			this.admintimeEnd = admintimeEnd;
		}

		public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * May return null when no pages were set. Callers iterating the result must check for
         * that.
         */
        public List<ConfigPage> getConfPages() {
            return confPages;
        }

        public void setConfPages(List<ConfigPage> confPages) {
            this.confPages = confPages;
        }

        /**
         * confPages may be left unset, in which case it prints as "null".
         * The other fields print as "null" when unset.
         */
        @Override
        public String toString() {
            // Fields are concatenated in a fixed order, with each ConfigPage rendered by its own
            // toString inside the list's brackets.
            return "ConfigApp{" +
                    "appCode='" + appCode + '\'' +
                    ", appName='" + appName + '\'' +
                    ", versionNo=" + versionNo +
                    "', admintimeStart=" + admintimeStart +
                    "', admintimeEnd=" + admintimeEnd +
                    "', admintimeAm=" + admintimeAm +
                    "', admintimePm=" + admintimePm +
                    "', tongtongUrl=" + tongtongUrl +
                    "', reserveParams1='" + reserveParams1 + '\'' +
                    ", reserveParams2='" + reserveParams2 + '\'' +
                    ", reserveParams3='" + reserveParams3 + '\'' +
                    ", remark='" + remark + '\'' +
                    ", confPages=" + confPages +
                    '}';
        }
    }
}
