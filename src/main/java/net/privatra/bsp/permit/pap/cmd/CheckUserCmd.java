/*
 * Runs consistency checks over users, public accounts, corporations, menu parents and data
 * references, and repairs the rows the user selects. Each check method asks ICheckUserService for
 * a list of row maps and drops rows whose FLAG is in an acceptable set via filtList. It stores the
 * rest as a request attribute and adds a success message when nothing is left. The repair methods
 * read parallel request arrays (corId, userId, struId, rightCorId, flag) by index, pick rows by
 * the value of flag, and pass them to the matching repair call. The service must be set through
 * setCheckUserService before any method runs.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ICheckUserService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class CheckUserCmd extends MultiCommand {
	private ICheckUserService checkUserService = null;
	
	public String checkUserInit(HttpServletRequest request,
	      HttpServletResponse response,
	      IErrorHandler error,
	      IMessageHandler message,
	      ViewHelper helper) {
		
		return "checkUserView.checkUser";
	}
	
	public String checkCPubUser(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		// Both public-user lists are merged into gpubList, so G rows come first, followed by C
		// rows; addAll changes the list the service returned.
		List cpubList = getCheckUserService().checkCPubUser();
		List gpubList = getCheckUserService().checkGPubUser();
		gpubList.addAll(cpubList);
		// Rows with FLAG 1 count as normal and are removed, so only the remaining problem rows
		// reach the page.
		List paramList = filtList(gpubList, new int[]{1});
		if(paramList.size() == 0){
			Message success = new Message("repair","所有公用用户正常!");
			message.addMessage("success", success);
		}
		request.setAttribute("checkresultlist", paramList);
		return "checkUserView.checkCPubUser";
	}
	
	public String checkUserPer(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		List rtnList = getCheckUserService().checkUserPer();
		// For the proxy check the normal value is FLAG 0, unlike the other filtered checks, which
		// treat 1 as normal.
		List paramList = filtList(rtnList, new int[]{0});
		if(paramList.size() == 0){
			Message success = new Message("repair","用户帐号代理正常!");
			message.addMessage("success", success);
		}
		request.setAttribute("checkUserPerList", paramList);
		return "checkUserView.checkUserPer";
	}
	
	public String checkCorporation(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		List rtnList = getCheckUserService().checkCorporation();
		List paramList = filtList(rtnList, new int[]{1});
		if(paramList.size() == 0){
			Message success = new Message("repair","所有组织法人设置正常!");
			message.addMessage("success", success);
		}
		request.setAttribute("checkCorporationList", paramList);
		return "checkUserView.checkCorporation";
	}
	
	public String checkUserStru(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		List rtnList = getCheckUserService().checkUserStru();
		List paramList = filtList(rtnList, new int[]{1});
		if(paramList.size() == 0){
			Message success = new Message("repair","所有用户所属法人、部门、员工一致!");
			message.addMessage("success", success);
		}
		// Recomputes the same filter as paramList, so the attribute holds the same rows the
		// emptiness check used.
		request.setAttribute("checkUserStruList", filtList(rtnList, new int[]{1}));
		return "checkUserView.checkUserStru";
	}
	
	public String checkMenuParent(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		List rtnList = getCheckUserService().checkMenuParent();
		// Menu-parent results go to the page unfiltered, and no success message is added even when
		// the list is empty.
		request.setAttribute("checkMenuParent", rtnList);
		return "checkUserView.checkMenuParent";
	}
	
	public String checkUsrDataRef(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		
		List rtnList = getCheckUserService().checkUsrDataRef();
		// No FLAG filtering here: any returned row is treated as a problem, and only an empty list
		// earns the success message.
		if(rtnList.size() == 0){
			Message success = new Message("checkUsrDataRef","用户数据权限正常!");
			message.addMessage("success", success);
		}
		request.setAttribute("checkUsrDataRefList", rtnList);
		return "checkUserView.checkUsrDataRef";
	}
	
	public String repair(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		List rtnList = new ArrayList();
		
		// corId and flag are parallel arrays read by the same index, so each flag must line up
		// with the corId at its position.
		String[] croId = request.getParameterValues("corId");
		if(croId == null || croId.length == 0){
			Message success = new Message("repair","没有需要修复的公用帐号!");
			message.addMessage("success", success);
			request.setAttribute("repairList", new ArrayList());
			return "checkUserView.repair";
		}
		String[] flag = request.getParameterValues("flag");
		List croIdList = new ArrayList();
		String gPubStruId = "";
		for(int i=0; i<croId.length; i++){
			// The flag selects the repair. Any value of 0 or above except 1 adds the id to the
			// batch repair, -1 marks the G public structure, and 1 or other negatives are skipped.
			// For flags {0,-1,1,2} and ids {a,b,c,d}, the batch is [a,d] and gPubStruId is b. If
			// several -1 flags are sent, the last one wins, and a non-numeric flag makes parseInt
			// throw NumberFormatException.
			int flagInt = Integer.parseInt(flag[i]);
			if(flagInt>=0 && flagInt!=1)
				croIdList.add(croId[i]);
			else if(flagInt == -1)
				gPubStruId = croId[i];
		}
		
		List rtnList1 = null;
		List rtnList2 = null;
		if(croIdList.size()==0 && gPubStruId.equals("")){
			Message success = new Message("repair","没有需要修复的公用帐号!");
			message.addMessage("success", success);
		}else{
			// The G public repair runs before the batch repair, so its result rows come first in
			// repairList.
			if(!gPubStruId.equals("")){
				rtnList2 = getCheckUserService().repairGpub(gPubStruId);
				rtnList.addAll(rtnList2);
			}
			if(croIdList.size() !=0){
				rtnList1 = getCheckUserService().repair(croIdList);
				rtnList.addAll(rtnList1);
			}
		}
		request.setAttribute("repairList", rtnList);
		return "checkUserView.repair";
	}
	
	public String repairUserPer(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		String[] croId = request.getParameterValues("corId");
		if(croId == null || croId.length == 0){
			Message success = new Message("repairUserPer","没有需要修复的用户!");
			message.addMessage("success", success);
			request.setAttribute("repairList", new ArrayList());
			return "checkUserView.repairUserPer";
		}
		String[] userId = request.getParameterValues("userId");
		String[] flag = request.getParameterValues("flag");
		
		List paramList = new ArrayList();
		// The loop is bounded by flag.length and reads corId and userId at the same index, so both
		// arrays must be at least as long as flag. Only rows with a negative flag are repaired,
		// and the flag string is passed on unchanged in each map.
		for(int i=0; i<flag.length; i++){
			int flagInt = Integer.parseInt(flag[i]);
			if(flagInt<0){
				Map map = new HashMap();
				map.put("corId", croId[i]);
				map.put("userId", userId[i]);
				map.put("flag", flag[i]);
				paramList.add(map);
			}
		}
		
		List rtnList = new ArrayList();
		if(paramList.size()==0){
			Message success = new Message("repairUserPer","没有需要修复的用户!");
			message.addMessage("success", success);
		}else{
			// The success message is added whenever the service returns, whatever the returned
			// list contains.
			rtnList = getCheckUserService().repairUserPer(paramList);
			Message success = new Message("repairUserPer","修复用户代理成功!");
			message.addMessage("success", success);
		}
		request.setAttribute("repairList", rtnList);
		return "checkUserView.repairUserPer";
	}
	
	public String repairCorporation(HttpServletRequest request,
	                          HttpServletResponse response,
	                          IErrorHandler error,
	                          IMessageHandler message,
	                          ViewHelper helper) {
		String[] struId = request.getParameterValues("struId");
		if(struId == null || struId.length == 0){
			Message success = new Message("repairUserPer","没有组织需要修复所属法人!");
			message.addMessage("success", success);
			request.setAttribute("repairList", new ArrayList());
			return "checkUserView.repairCorporation";
		}
		String[] rightCorId = request.getParameterValues("rightCorId");
		
		String[] flag = request.getParameterValues("flag");
		
		List paramList = new ArrayList();
		// Only rows with flag 0 are sent for repair, each as a map pairing the structure id with
		// the corporation id it should belong to, read from rightCorId at the same index.
		for(int i=0; i<flag.length; i++){
			int flagInt = Integer.parseInt(flag[i]);
			if(flagInt==0){
				Map map = new HashMap();
				map.put("struId", struId[i]);
				map.put("rightCorId", rightCorId[i]);
				paramList.add(map);
			}
		}
		
		List rtnList = new ArrayList();
		if(paramList.size()==0){
			Message success = new Message("repairUserPer","没有组织需要修复所属法人!");
			message.addMessage("success", success);
		}else{
			rtnList = getCheckUserService().repairCorporation(paramList);
			Message success = new Message("repairUserPer","修复组织所属法人成功!");
			message.addMessage("success", success);
		}
		request.setAttribute("repairList", rtnList);
		return "checkUserView.repairCorporation";
	}
	
	
	/**
	 * Keeps the rows whose FLAG is not in flags. With flags {1} and rows flagged 1, 0 and -1, the
	 * rows with 0 and -1 are returned in their original order. Each element must be a Map whose
	 * FLAG entry is an Integer; a missing FLAG makes intValue throw NullPointerException.
	 */
	private List filtList(List list, int[] flags) {
		List rtnList = new ArrayList();
		for(int i=0; i<list.size(); i++){
			boolean isOk = false;
			Map map = (Map)list.get(i);
			Integer rtnFlag = (Integer)map.get("FLAG");
			
			for(int j=0; j<flags.length; j++){
				if(rtnFlag.intValue() ==flags[j]){
					isOk = true;
					break;
				}
			}
			if(!isOk)
				rtnList.add(map);
		}
		return rtnList;
	}
	
	public ICheckUserService getCheckUserService() {
      return checkUserService;
	}
	
	public void setCheckUserService(ICheckUserService service) {
      checkUserService = service;
	}
}
