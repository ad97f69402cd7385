/*
 * CRUD for cert users, exchanged as CertUserView. All of them can also be fetched filtered by a
 * criteria Map, either paged through a RowSelection into a Page or returned whole as a List.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.CertUserView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ICertUserService {
	void deleteCertUser(String certUserId);

	CertUserView getCertUserView(String certUserId);

	Page getAllCertUser(RowSelection rowSelection, Map map);
	
	/**getAllCertUser的不分页版本*/
	List getAllCertUserNoPage(Map map);
	
	CertUserView insertCertUser(CertUserView certUserView);

	CertUserView updateCertUser(CertUserView certUserView);
}
