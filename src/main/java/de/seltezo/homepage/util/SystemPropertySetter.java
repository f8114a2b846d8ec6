package de.seltezo.homepage.util;

/**
 * Setzt eine System Property mit der angegebenen ID auf den angegebenen Wert.
 */
public final class SystemPropertySetter {
    
    private String systemId;
    
    private String systemValue;
    
    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String value) {
        this.systemId = value;
    }

    public String getSytemValue() {
        return systemValue;
    }

    public void setSytemValue(String value) {
        this.systemValue = value;
    }
    
    /**
     * This sets the property for the whole JVM. System.setProperty throws NullPointerException if
     * the id or value is null, so set both first.
     */
    public void run() {
        System.setProperty(getSystemId(), getSytemValue());
    }

}
