/*
 * Writes a memo through the memoService bean, reads it back and changes its content, then shows it
 * through memo.cmd?method=detail. The test checks the forwarded page, the new content and a memo
 * length of 6, before deleting the memo through the service and confirming PUB_MEMO holds no row.
 */
package net.privatra.bsp.base.memo;

import static org.junit.Assert.assertEquals;

import net.privatra.bsp.base.memo.service.IMemoService;
import net.privatra.bsp.base.memo.view.MemoView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.ComponentFactory;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** A memo written by the memo service (as other code does) and viewed through memo.cmd. */
public class MemoCmdTest extends BspTestSupport {

	@Test
	public void viewMemo() throws Exception {
		IMemoService service = (IMemoService) ComponentFactory.getBean("memoService");
		MemoView memo = new MemoView();
		memo.setMemoContent("备忘内容");
		String id = service.insertMemo(memo).getMemoId();
		memo = service.getMemoView(id);
		memo.setMemoContent("新的备忘内容");
		service.updateMemo(memo);

		MockHttpServletResponse resp = run(login(ADMIN, ADMIN_PASSWORD), "memo.cmd?method=detail", "primaryKey=" + id);
		assertEquals("/WEB-INF/jsp/base/memo/memo_detail.jsp", resp.getForwardedUrl());
		MemoView shown = (MemoView) lastRequest.getAttribute("html.data");
		assertEquals("新的备忘内容", shown.getMemoContent());
		// 新的备忘内容 has six characters, so the length matches the character count, not the 18 bytes
		// of its UTF-8 form.
		assertEquals(6, shown.getMemoLength());
		service.deleteMemo(id);
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MEMO WHERE MEMO_ID=?", Integer.class, id));
	}
}
