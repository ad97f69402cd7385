/*
 * Exercises the organisation-parameter definition commands and the per-organ value commands. It
 * checks forwarded pages, request attributes, and the rows of PUB_ORGAN_PARMS_T and
 * PUB_ORGAN_PARMS. As the tests use it, dataRes selects where a parameter's values come from: 0
 * needs no source, 1 needs enumName, and 2 needs resTable with valueCol and nameCol.
 */
package net.privatra.bsp.organization;

import static net.privatra.bsp.organization.StruCmdTest.ROOT;
import static org.junit.Assert.assertEquals;

import java.util.List;

import net.privatra.util.Page;

import org.junit.Test;

/** Organisation-parameter definitions and an organ's parameter values. */
public class OrganParmsCmdTest extends OrgTestSupport {
	@Test
	public void maintainDefinitions() throws Exception {
		assertEquals(ORG + "organparmst_detail.jsp", page("organparmst.cmd?method=insert", "parmsName=T_TEXT",
				"parmsValue=缺省", "dataRes=0", "isWhere=0", "note=文本"));
		// DATA_RES is stored as the string "0", just as it was posted.
		assertEquals("0", value("SELECT DATA_RES FROM PUB_ORGAN_PARMS_T WHERE PARMS_NAME='T_TEXT'"));
		page("organparmst.cmd?method=insert", "parmsName=T_ENUM", "dataRes=1", "enumName=YES_NO", "isWhere=0");
		assertEquals(ORG + "organparmst_enum.jsp", page("organparmst.cmd?method=enumValueQuery",
				"parmsName=T_ENUM"));
		// The enumeration YES_NO yields two values in this attribute.
		assertEquals(2, ((List) lastRequest.getAttribute("enumValeCollection")).size());
		// isWhere=1 goes together with filterField, a condition on the source table PUB_COUNTRY.
		page("organparmst.cmd?method=insert", "parmsName=T_TABLE", "dataRes=2", "resTable=PUB_COUNTRY",
				"valueCol=COUNTRY_CODE", "nameCol=COUNTRY_NAME", "isWhere=1", "filterField=IN_USE='1'");

		// an enumeration the system knows, a table and columns that exist, one definition per name
		run(session, "organparmst.cmd?method=insert", "parmsName=T_BADENUM", "dataRes=1", "enumName=NONE",
				"isWhere=0");
		assertRefused("枚举名称");
		run(session, "organparmst.cmd?method=insert", "parmsName=T_BADTABLE", "dataRes=2", "resTable=NO_TABLE",
				"valueCol=A", "nameCol=B", "isWhere=0");
		assertRefused("数据对象来源表");
		run(session, "organparmst.cmd?method=insert", "parmsName=T_TEXT", "dataRes=0", "isWhere=0");
		assertRefused("相同的组织参数类型");

		// parmsName=T_ matches all three definitions, so the count is 3, while pageSize=2 limits
		// the returned rows to two.
		assertEquals(QUERY, page("organparmstquery.cmd", "parmsName=T_", "pageSize=2"));
		assertEquals(3, ((Page) view()).getCount());
		assertEquals(2, ((Page) view()).getDatas().size());
		page("organparmst.cmd?method=update", "parmsName=T_TEXT", "parmsValue=新缺省", "dataRes=0", "isWhere=0");
		assertEquals("新缺省", value("SELECT PARMS_VALUE FROM PUB_ORGAN_PARMS_T WHERE PARMS_NAME='T_TEXT'"));
		// Repeated primaryKey parameters delete several definitions in one command, which then
		// redirects to the query.
		assertEquals("/organparmstquery.cmd", page("organparmst.cmd?method=delete", "primaryKey=T_TEXT",
				"primaryKey=T_ENUM", "primaryKey=T_TABLE"));
		// The underscore is escaped so that LIKE matches a literal "T_" rather than any single
		// character.
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ORGAN_PARMS_T WHERE PARMS_NAME LIKE 'T\\_%'"));
	}

	@Test
	public void maintainValuesOfAnOrgan() throws Exception {
		// The V_ENUM definition is inserted by SQL so that organ 00000001 can be given a value for
		// it below.
		jdbc.update("INSERT INTO PUB_ORGAN_PARMS_T (PARMS_NAME, DATA_RES, ENUM_NAME, IS_WHERE) VALUES ('V_ENUM', '1',"
				+ " 'YES_NO', '0')");
		assertEquals(ORG + "organparms_form.jsp", page("organparms.cmd?method=forinsert", "organId=00000001"));
		// the value comes from the field of the definition's source: here the enumeration
		assertEquals(ORG + "organparms_detail.jsp", page("organparms.cmd?method=insert", "organId=00000001",
				"parmsName=V_ENUM", "dataRes=1", "parmsValueEnum=1", "parmsValueText=", "note=是否"));
		// With dataRes 1 the enumeration field is stored, here 1, and the empty text field does
		// not overwrite it.
		assertEquals("1", value("SELECT PARMS_VALUE FROM PUB_ORGAN_PARMS WHERE ORGAN_ID='00000001'"
				+ " AND PARMS_NAME='V_ENUM'"));
		// Querying by the root member resolves to organ 00000001, which the query also exposes as
		// the organId attribute.
		assertEquals(QUERY, page("organparmsquery.cmd", "struId=" + ROOT));
		assertEquals("00000001", lastRequest.getAttribute("organId"));
		assertEquals(1, ((Page) view()).getCount());

		assertEquals(ORG + "organparms_form.jsp", page("organparms.cmd?method=forupdate", "organId=00000001",
				"primaryKey=V_ENUM"));
		// forupdate exposes the definition's data source, 1 for V_ENUM, next to the form.
		assertEquals("1", lastRequest.getAttribute("dataRes"));
		page("organparms.cmd?method=update", "organId=00000001", "parmsName=V_ENUM", "dataRes=1",
				"parmsValueEnum=0", "note=否");
		assertEquals("0", value("SELECT PARMS_VALUE FROM PUB_ORGAN_PARMS WHERE ORGAN_ID='00000001'"
				+ " AND PARMS_NAME='V_ENUM'"));
		// Deleting a value needs organId as well as the parameter name, and redirects to the value
		// query.
		assertEquals("/organparmsquery.cmd", page("organparms.cmd?method=delete", "organId=00000001",
				"primaryKey=V_ENUM"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ORGAN_PARMS WHERE PARMS_NAME='V_ENUM'"));
		// The definition is removed by SQL only after its values are gone.
		jdbc.update("DELETE FROM PUB_ORGAN_PARMS_T WHERE PARMS_NAME='V_ENUM'");
	}
}
