/*
 * Empty marker type that the credential classes implement as a common return type.
 */
package net.privatra.bsp.permit.authentication.credential;

public interface Credential {
    // 基本的插入点
}
