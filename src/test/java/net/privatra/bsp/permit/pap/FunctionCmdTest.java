/*
 * Exercises the function catalogue through function.cmd and through the static FuncReg calls,
 * checking the views left on the request and the rows in PUB_FUNCTIONS, PUB_RESOURCES and
 * PUB_ROLE_RESOURCE. Two top-level modules are created once for the class. T7FM takes the inserted
 * functions, and T7FN receives a transferred function and the registered one.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.bsp.provider.FuncReg;
import net.privatra.bsp.test.BspTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The functions of the catalogue through function.cmd, and their registration API FuncReg. */
public class FunctionCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
		// A module whose parent id is its own id is top level, the same form module.cmd stores for
		// an empty parent.
		jdbc.update("INSERT INTO PUB_MODULES (MODULE_ID, MODULE_NAME, PARENT_MODULE_ID, IS_LEAF, SEQ) VALUES ('T7FM', 'a', 'T7FM', '1', 95)");
		jdbc.update("INSERT INTO PUB_MODULES (MODULE_ID, MODULE_NAME, PARENT_MODULE_ID, IS_LEAF, SEQ) VALUES ('T7FN', 'b', 'T7FN', '1', 96)");
	}

	/**
	 * Inserts a function into T7FM at the given order, with code C+id and name 功能+id, and returns
	 * the response for the forward check.
	 */
	private static MockHttpServletResponse insert(String id, int seq) throws Exception {
		return run(session, "function.cmd?method=insert", "functionId=" + id, "functionCode=C" + id, "functionName=功能" + id,
				"moduleId=T7FM", "isSys=0", "seq=" + seq);
	}

	/**
	 * Lists a module's functions through getroot in the tree's order and joins their ids with
	 * spaces; trim drops the trailing space, so two functions give "T7F1 T7F2" and none give an
	 * empty string.
	 */
	private static String functions(String moduleId) throws Exception {
		run(session, "function.cmd?method=getroot", "objectId=" + moduleId);
		StringBuilder sb = new StringBuilder();
		for (Object f : (List) lastRequest.getAttribute("functree")) {
			sb.append(((FunctionView) f).getFunctionId()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addEditMoveAndTransferFunctions() throws Exception {
		MockHttpServletResponse resp = run(session, "function.cmd?method=forinsertFunction", "moduleId=T7FM");
		assertEquals("/WEB-INF/jsp/func/function_form.jsp", resp.getForwardedUrl());
		assertEquals("/WEB-INF/jsp/func/function_detail.jsp", insert("T7F1", 0).getForwardedUrl());
		assertEquals("功能T7F1", ((FunctionView) lastRequest.getAttribute("html.data")).getFunctionName());
		// insertContinue saves the function and then leaves a fresh view for the next one that
		// keeps the module.
		run(session, "function.cmd?method=insertContinue", "functionId=T7F2", "functionCode=CT7F2", "functionName=功能T7F2",
				"moduleId=T7FM", "isSys=0", "seq=1");
		assertEquals("T7FM", ((FunctionView) lastRequest.getAttribute("html.data")).getModuleId());
		// the edit form posts back the stored order
		run(session, "function.cmd?method=forupdate", "objectId=T7F2");
		assertEquals(1, ((FunctionView) lastRequest.getAttribute("html.data")).getSeq());
		resp = run(session, "function.cmd?method=getroot", "objectId=T7FM");
		assertEquals("/WEB-INF/jsp/func/function_tree.jsp", resp.getForwardedUrl());
		assertEquals("T7F1 T7F2", functions("T7FM"));

		// The update posts no seq; moveDown then swaps T7F1 below T7F2, turning "T7F1 T7F2" into
		// "T7F2 T7F1".
		run(session, "function.cmd?method=update", "functionId=T7F1", "functionCode=C1", "functionName=改名",
				"moduleId=T7FM", "isSys=1");
		assertEquals("1", jdbc.queryForObject("SELECT IS_SYS FROM PUB_FUNCTIONS WHERE FUNCTION_ID='T7F1'", String.class));
		run(session, "function.cmd?method=moveDown", "functionId=T7F1");
		assertEquals("T7F2 T7F1", functions("T7FM"));

		// Tree ids carry a type suffix, ",F" for a function and ",M" for a module.
		resp = run(session, "function.cmd?method=transfer", "functionId=T7F2,F", "toModuleId=T7FN,M");
		assertEquals("/WEB-INF/jsp/func/function_detail.jsp", resp.getForwardedUrl());
		assertEquals("T7F2", functions("T7FN"));
	}

	@Test
	public void deletingAFunctionDropsItsResourcesAndGrants() throws Exception {
		insert("T7FD", 5);
		run(session, "resources.cmd?method=insert", "resourceId=T7FDR", "resourceName=r", "resourceAlias=r",
				"urlNames=t7fd.cmd", "securityLevel=0", "functionId=T7FD", "resTypeId=1", "isDefault=0", "isAudit=0");
		run(session, "resources.cmd?method=insert", "resourceId=T7FDS", "resourceName=s", "resourceAlias=s",
				"urlNames=t7fds.cmd", "securityLevel=0", "functionId=T7FD", "resTypeId=1", "isDefault=0", "isAudit=0");
		run(session, "function.cmd?method=detail", "objectId=T7FD");
		assertEquals(2, ((FunctionView) lastRequest.getAttribute("html.data")).getResourceList().size());
		// the picker names each resource of the function by its own alias
		run(session, "function.cmd?method=getHelpNode", "objectId=T7FD,F", "type=R");
		List nodes = (List) lastRequest.getAttribute("functree");
		assertEquals("r s", ((Map) nodes.get(0)).get("objectName") + " " + ((Map) nodes.get(1)).get("objectName"));

		// A null FLAG means the delete was not refused. The LIKE pattern's underscore matches one
		// character, so T7FD_ counts both resources, T7FDR and T7FDS, and their grants.
		MockHttpServletResponse resp = run(session, "function.cmd?method=delete", "objectId=T7FD");
		assertEquals("/WEB-INF/jsp/func/deleted.jsp", resp.getForwardedUrl());
		assertNull(lastRequest.getAttribute("FLAG"));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_FUNCTIONS WHERE FUNCTION_ID='T7FD'",
				Integer.class));
		assertEquals(0, (int) jdbc.queryForObject(
				"SELECT (SELECT COUNT(*) FROM PUB_RESOURCES WHERE RESOURCE_ID LIKE 'T7FD_') + (SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE RESOURCE_ID LIKE 'T7FD_')",
				Integer.class));
	}

	@Test
	public void registerFunctionsAndResourcesThroughFuncReg() throws Exception {
		Function f = new Function();
		f.setFunctionId("T7FR");
		f.setFunctionName("注册的功能");
		f.setModuleId("T7FN");
		f.setIsSys("0");
		// regFunction returns the stored function, whose name is compared here.
		assertEquals("注册的功能", FuncReg.regFunction(f).getFunctionName());
		Resource r = new Resource();
		r.setResourceId("T7FRR");
		r.setResourceName("注册的资源");
		r.setResourceAlias("注册的资源");
		r.setUrlNames("t7fr.cmd");
		r.setSecurityLevelId(0);
		r.setFunctionId("T7FR");
		// Registering a resource also grants it to the SUPERADMIN role, the row checked below.
		FuncReg.regResource(r);
		assertEquals(1, FuncReg.getAllResourcesOfFunction("T7FR").size());
		assertEquals("SUPERADMIN", jdbc.queryForObject("SELECT ROLE_ID FROM PUB_ROLE_RESOURCE WHERE RESOURCE_ID='T7FRR'",
				String.class));

		f.setFunctionName("改名");
		FuncReg.updateFunction(f);
		assertEquals("改名", FuncReg.getFunction("T7FR").getFunctionName());
		// The resources are unregistered before the function they belong to.
		FuncReg.unRegAllResourcesOfFunction("T7FR");
		assertEquals(0, FuncReg.getAllResourcesOfFunction("T7FR").size());
		FuncReg.unRegFunction("T7FR");
		assertNull(FuncReg.getFunction("T7FR"));
	}
}
