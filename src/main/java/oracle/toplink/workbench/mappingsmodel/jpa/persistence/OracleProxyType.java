/*
 * Lists the three Oracle proxy types, each with a numeric type and a key string. type(String)
 * matches its argument against the number as decimal text, not against the key: type("2") gives
 * DISTINGUISHED_NAME, while type("PROXY_USER_NAME") or type(null) gives null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

public enum OracleProxyType {
    CERTIFICATE(3, "PROXY_CERTIFICATE"),
    DISTINGUISHED_NAME(2, "PROXY_DISTINGUISHED_NAME"),
    USER_NAME(1, "PROXY_USER_NAME");
    
    private String key;
    private int type;
    
    private OracleProxyType(int type, String key) {
        this.key = key;
        this.type = type;
    }
    
    public static OracleProxyType type(String proxyType) {
        for (OracleProxyType type : values()) {
            if (type.keyString().equals(proxyType)) {
                return type;
            }
        }
        
        return null;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String keyString() {
        return String.valueOf(type);
    }
}
