/*
 * An empty class with a no-argument constructor and an empty main.
 */
package net.privatra.bsp.organization.cmd;

public class OrganCmd {
	public OrganCmd() {
	}

	public static void main(String[] args) {
	}
}
