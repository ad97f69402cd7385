/*
 * Pairs a numeric security level with a display name. Equality and hash depend only on the number,
 * so two objects with the same level but different names are treated as the same entry.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

public class SecurityLevel implements Serializable {
    /**
     * Defaults to 0 when never set.
     */
    private int securityLevel;
    private String levelName;

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ securityLevel=").append(securityLevel);
        sb.append(", levelName=").append(levelName);
        sb.append("]");
        return sb.toString();
    }

    /**
     * The boxed Integer hashes to the int value itself, so level 3 hashes to 3.
     */
    public int hashCode() {
        return new Integer(securityLevel).hashCode();
    }

    /**
     * Names are ignored: level 2 named "A" equals level 2 named "B".
     */
    public boolean equals(Object securityLevel) {
        if (this == securityLevel) {
            return true;
        } else if (securityLevel instanceof SecurityLevel) {
            SecurityLevel anotherSecurityLevel = (SecurityLevel) securityLevel;
            if (this.securityLevel == anotherSecurityLevel.getSecurityLevel()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
