package net.privatra.bsp.organization.service;

/**
 * 机构服务接口.
 */
public interface IOrganService {

}
