/*
 * Declares a class with an empty main method that does nothing when run.
 */
package net.privatra.bsp.organization.service.support;

public class OrganServiceImpl {
    public static void main(String[] argus){
    }
}
