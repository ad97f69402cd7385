/*
 * Manages an organization's financial years and their monthly accounting periods, working between
 * callers and two DAOs (one for years, one for months) that are injected through setters and
 * checked in initDomain. Reads go through get(id) or get(organId, year): each loads the year row
 * and then attaches its months, fetched by organ id and year string, and most other methods build
 * on these two. Writes (insert, update, and opening or closing a month) persist the year and its
 * months, then call validate, which reloads the year and throws a RuntimeException when the
 * periods do not fit together or do not join the neighbouring years. Dates are yyyyMMdd strings,
 * compared as text or parsed as numbers.
 */
package net.privatra.bsp.finance.periods.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.finance.periods.dao.IFinancialMonthDao;
import net.privatra.bsp.finance.periods.dao.IFinancialYearDao;
import net.privatra.bsp.finance.periods.data.FinancialMonth;
import net.privatra.bsp.finance.periods.data.FinancialYear;
import net.privatra.bsp.finance.periods.domain.IFinancialYear;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.DateUtil;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FinancialYearImpl extends BaseDomain implements IFinancialYear {

	private static Log log = LogFactory.getLog(FinancialYearImpl.class);
	private IFinancialYearDao financialYearDao = null;
	private IFinancialMonthDao financialMonthDao = null;
	
	/**
	 * Reads the organ id from the login context; any exception along that call chain is turned
	 * into one RuntimeException with a fixed message.
	 */
	private String getOrganId()
	{
		try
		{
			return GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId(); 
		}catch(Exception e)
		{
			throw new RuntimeException("查询会计年度信息时缺少必要参数,操作无法继续.");
		}
			
	}
	
	/**
	 * Loads the year with its months, then walks the months in list order, deleting each closed
	 * one by id and throwing on the first open one; the year row is deleted only after every month
	 * has passed.
	 */
	public void delete(String id) { 
		if(id==null||id.equals(""))
			throw new RuntimeException("删除会计年度时缺少必要的参数,操作无法继续.");
		
		//需要验证删除的会计年度里的会计期间均为关闭状态
		FinancialYear year = this.get(id);
		List monthList = year.getFinalcialMonths();
		
		if(monthList!=null&&monthList.size()!=0){
			FinancialMonth month = null;
			for(int i=0;i<monthList.size();i++)
			{
				month = (FinancialMonth)monthList.get(i);
				
				// "0" marks an open period and "1" a closed one, matching what openFinancialMonth
				// and closeFinancialMonth set.
				if(month.getIsClosed().equals("0")) //只要有一个开启状态,则不合法,不能删除.
					
					throw new RuntimeException("当前操作的会计年度里面存在尚未关闭的记帐期间，请在本指令执行前先行关闭记帐期间。");
					
				financialMonthDao.delete(month.getId());
			}
		}
		
		this.getFinancialYearDao().delete(id);
	}

	/**
	 * Builds an unsaved template for a new year. With no existing years it uses the current
	 * calendar year; otherwise it uses one more than the finYear of the list's first entry, e.g.
	 * 2003 gives 2004 with 20040101 to 20041231 and 12 periods.
	 */
	public FinancialYear getYearForInsert()
	{
		FinancialYear year = new FinancialYear();
		List list = getAllFinancialYearList();
	
		// The first four characters of today's yyyyMMdd string give the calendar year, e.g.
		// 20040315 gives 2004.
		String currentYear = DateUtil.GetToday().substring(0, 4);
		FinancialYear y;
		
		if(list==null||list.size()==0)
		{
			year.setFinYear(currentYear);
			year.setBeginDate(currentYear+"0101");
			year.setEndDate(currentYear+"1231");
			year.setPeriodNum(12);
			year.setOrganId(getOrganId());
			
			List monthList=this.getMonthListForYear(currentYear);
			year.setFinalcialMonths(monthList);
			return year;
		}else //let the next year's  begin date appropriate from previous one.
		{
			y=(FinancialYear)list.get(0);
			String newYear = String.valueOf(Integer.parseInt(y.getFinYear())+1);
			year.setFinYear(newYear);
			year.setBeginDate(newYear+"0101");
			year.setEndDate(newYear+"1231");
			year.setPeriodNum(12);
			year.setOrganId(getOrganId());
			
			List monthList=getMonthListForYear(newYear);
			year.setFinalcialMonths(monthList);
			return year;
		}
	}
	
	/**
	 * Returns the twelve calendar months in order, so that month i ends the day before month i+1
	 * begins; validate checks that adjacency and insert numbers seq by position.
	 */
	private List getMonthListForYear(String year)
	{
		if(year==null||"".equals(year)) throw new RuntimeException("会计年度数据初始化错误。");
		
		List list = new ArrayList();
	
		list.add(this.getBigMonth(year,"01"));
		list.add(this.getSpecialMonth(year));
		list.add(this.getBigMonth(year,"03"));
		list.add(this.getLittleMonth(year,"04"));
		list.add(this.getBigMonth(year,"05"));
		list.add(this.getLittleMonth(year,"06"));
		list.add(this.getBigMonth(year,"07"));
		list.add(this.getBigMonth(year,"08"));
		list.add(this.getLittleMonth(year,"09"));
		list.add(this.getBigMonth(year,"10"));
		list.add(this.getLittleMonth(year,"11"));
		list.add(this.getBigMonth(year,"12"));
		
		return list;
	}
	

	/**
	 * Builds an open 31-day period, e.g. ("2003","03") gives finMonth 200303 from 20030301 to
	 * 20030331.
	 */
	private FinancialMonth getBigMonth(String year,String month)
	{
		FinancialMonth m = new FinancialMonth();
		
		m.setFinMonth(year+month); //for example ,200303 represents 03 month of 2003.
		m.setBeginDate(year+month+"01");
		m.setEndDate(year+month+"31");
		m.setIsClosed("0");
		return m;
		
	}
	
	/**
	 * Same as getBigMonth but ends on day 30, e.g. ("2003","04") gives 20030401 to 20030430.
	 */
	private FinancialMonth getLittleMonth(String year,String month)
	{
		FinancialMonth m = new FinancialMonth();
		
		m.setFinMonth(year+month); //for example ,200304 represents 04 month of 2003.
		m.setBeginDate(year+month+"01");
		m.setEndDate(year+month+"30");
		m.setIsClosed("0");
		return m;
	}
	
	/**
	 * February's end day comes from isLeapYear: 2004 ends on 20040229 and 2003 on 20030228.
	 */
	private FinancialMonth getSpecialMonth(String year)
	{
		FinancialMonth m = new FinancialMonth();
		
		m.setFinMonth(year+"02"); //for example ,200302 represents 02 month of 2003.
		m.setBeginDate(year+"02"+"01");
		if(isLeapYear(year))
			m.setEndDate(year+"02"+"29");
			else
				m.setEndDate(year+"02"+"28");
		m.setIsClosed("0");
		return m;
	}
	
	/**
	 * Gregorian rule: divisible by 4 and not by 100, or divisible by 400; so 2004 and 2000 are
	 * leap years and 1900 is not. A non-numeric year throws NumberFormatException.
	 */
	public boolean isLeapYear(String year)
	{
		int y=Integer.parseInt(year);
		if((y%4==0&&y%100!=0)||(y%400==0))
			return true;
		else
			return false;
	}
	
	/**
	 * Trims the id before the lookup and returns null when no year matches. The months are fetched
	 * by the year's organ id and finYear rather than by id, then attached to the returned object.
	 */
	public FinancialYear get(String id) { 
		
		if(id==null||id.equals(""))
			throw new RuntimeException("查询会计年度信息时缺少必要参数,操作无法继续.");
		
		FinancialYear year = getFinancialYearDao().get(id.trim());
		
		if(year==null)
			return null;
		
		List list = this.financialMonthDao.getAllMonthsOfFinalcialYear(year.getOrganId(),year.getFinYear());
		
		year.setFinalcialMonths(list);
		return year;
	}

	/**
	 * Requires a four-character year of at least 1900; a value such as "20a3" passes the length
	 * test but makes parseInt throw NumberFormatException.
	 */
	public FinancialYear get(String organId, String year) { 
		
		if(organId==null||year==null||organId.equals("")||year.equals("")||year.length()!=4)
			throw new RuntimeException("查询会计年度信息时提供的参数不符合规格,操作无法继续.");
		
		int yyyy=Integer.parseInt(year);
		if(yyyy<1900) throw new RuntimeException("查询会计年度信息时提供的参数不符合规格,操作无法继续.");
		
		FinancialYear fyear = getFinancialYearDao().get(organId, year);
		
		if(fyear==null)
			return null;
		
		List list = this.financialMonthDao.getAllMonthsOfFinalcialYear(fyear.getOrganId(),fyear.getFinYear());
		
		fyear.setFinalcialMonths(list);
		return fyear;
	}

	/**
	 * Uses the logged-in organ. Each row from the DAO is reloaded through get(id) so that it
	 * carries its months, and the DAO's order is kept; getYearForInsert treats index 0 as the
	 * newest year.
	 */
	public List getAllFinancialYearList() { 
		
		String organId=getOrganId();
		
		if(organId==null||organId.equals(""))
			throw new RuntimeException("查询会计年度信息时缺少必要参数,操作无法继续.");
		
		List list= this.getFinancialYearDao().getAllFinancialYearList(organId);
		
		if(list==null||list.size()==0)
			return list;
		else{
			List outList=new ArrayList();
			
			for(int i=0;i<list.size();i++)
			{
				FinancialYear year=(FinancialYear)list.get(i);
				outList.add(get(year.getId()));
			}
			return outList;
		}
	}

	/**
	 * Reloads the year and checks, in order: months exist, their count equals periodNum, the
	 * year's begin and end dates match the first and last months, each month ends no earlier than
	 * it begins, adjacent months join day to day, month codes start with the year, and the year
	 * joins its stored neighbours.
	 */
	public void validate(String id) { 
		
		FinancialYear year = this.get(id);
	
		if(year==null)
			throw new RuntimeException("更新会计年度信息不成功，可能是系统在处理过程中缺少必要的参数.");
		
		List monthList = year.getFinalcialMonths();
		
		if(monthList==null||monthList.size()==0)
			
			throw new RuntimeException("没有为会计年度定义记帐期间，请检查录入是否有误.");
		
		// For example, declaring 12 periods while 11 month rows are stored fails here.
		if(year.getPeriodNum()!=monthList.size())
			throw new RuntimeException("会计年度中实际定义的记帐期间个数与声明的不一致，请检查录入是否有误.");
		
		FinancialMonth firstMonth=(FinancialMonth)monthList.get(0);
		FinancialMonth lastMonth=(FinancialMonth)monthList.get(monthList.size()-1);
		
		FinancialMonth mm = null;
		boolean isYearLegal=false;
		boolean isMonthFormatLegal=true;
		
		// isYearLegal turns true once any checked month code starts with the year, and
		// isMonthFormatLegal turns false once any does not; the first and last months and every
		// month except the last are checked, and the results are thrown only after the date
		// checks.
		if(firstMonth.getFinMonth().startsWith(year.getFinYear()))
			
			isYearLegal=true;
		
		else
			
			isMonthFormatLegal=false;
		
		if(lastMonth.getFinMonth().startsWith(year.getFinYear()))
			
			isYearLegal=true;
		
		else
			
			isMonthFormatLegal=false;
		
		if(!year.getBeginDate().equals(firstMonth.getBeginDate()))
			
			throw new RuntimeException("会计年度中定义的记帐起始日与第一个记帐期间的起始日不一致，请检查录入是否有误.");
		
		if(!year.getEndDate().equals(lastMonth.getEndDate()))
			
			throw new RuntimeException("会计年度中定义的记帐终止日与最后一个记帐期间的终止日不一致，请检查录入是否有误.");
	
		for(int i=0;i<monthList.size();i++)
		{
			mm=(FinancialMonth)monthList.get(i);
			
			// yyyyMMdd values compare numerically in calendar order, e.g. 20040131 is less than
			// 20040201.
			long beginDay=Long.parseLong(mm.getBeginDate());
			long endDay=Long.parseLong(mm.getEndDate());
			
			if(endDay<beginDay)
				
				throw new RuntimeException("第"+(i+1)+"个记帐期间的终止日早于该记帐期间的起始日，请检查录入是否有误.");
		}
		
		if(monthList.size()>=2)
		{
			FinancialMonth nextMonth=null;
			String myNextDay=null;
			
			// The day after month i's end must equal month i+1's begin, e.g. 20040131 must be
			// followed by 20040201; a failure reports period i+1, counted from 1.
			for(int i=0;i<=monthList.size()-2;i++)//主要检查相邻的两个记帐期间是否衔接。
												//不用检查最后一个，因为它和跨年度的下一个期间相接，不属于此范围
			{
				mm=(FinancialMonth)monthList.get(i);
			
				if(mm.getFinMonth().startsWith(year.getFinYear()))
				
					isYearLegal=true;
				else
					isMonthFormatLegal=false;
				
				nextMonth=(FinancialMonth)monthList.get(i+1);
				
				myNextDay=DateUtil.getNextDay(mm.getEndDate());
				
				if(!myNextDay.equals(nextMonth.getBeginDate()))
					throw new RuntimeException("第"+(i+1)+"个记帐期间的终止日不等于其下一个记帐期间的起始日，请检查录入是否有误.");
				
			}
		}
		
		if(!isYearLegal)
			
			throw new RuntimeException("定义的会计年度与所有记帐期间的所属年度无一匹配，请检查录入是否有误.");
		
		if(!isMonthFormatLegal)
			
			throw new RuntimeException("所有记帐期间的编号必须以会计年度开头，请检查录入是否有误.");
		
		//check that the year is continuous with its existing previous and next years.
		int y1=Integer.parseInt(year.getFinYear())-1;
		int y2=Integer.parseInt(year.getFinYear())+1;
		
		// The neighbours come from the logged-in organ's list; for 2004, the day after 2003's end
		// date, e.g. 20031231, must be 2004's begin date 20040101.
		FinancialYear previousYear=getHistoryFinancialYear(String.valueOf(y1));
		FinancialYear nextYear=getHistoryFinancialYear(String.valueOf(y2));
		
		if(previousYear!=null)
		{
			if(!DateUtil.getNextDay(previousYear.getEndDate()).equals(year.getBeginDate()))
				throw new RuntimeException("上一会计年度的终止日与当前操作的会计年度的起始日不连续，请检查录入是否有误.");
		}
		if(nextYear!=null)
		{
			if(!DateUtil.getNextDay(year.getEndDate()).equals(nextYear.getBeginDate()))
				throw new RuntimeException("当前操作的会计年度的终止日与下一会计年度的起始日不连续，请检查录入是否有误.");
		}
		//all check has passed if it come here with no exception been thrown.
		
	}
	/**
	 * Linear search of the logged-in organ's years for an exact finYear string match; returns null
	 * when there is none.
	 */
	public FinancialYear getHistoryFinancialYear(String year)
	{
		List list = this.getAllFinancialYearList();
		if(list==null||list.size()==0) return null;
		
		for(int i=0;i<list.size();i++)
		{
			FinancialYear y=(FinancialYear)list.get(i);
			
			if(y.getFinYear().equals(year)) return y;
		}
		return null;
	}
	/**
	 * Order matters: require months, assign a new id, reject an existing (organ, year) pair,
	 * insert the year, drop months flagged isDelete "1", insert the rest with fresh ids and seq 1
	 * to n, then validate against what was stored.
	 */
	public FinancialYear insert(FinancialYear year) { 
		
		if(year==null)
			throw new RuntimeException("没有为会计年度定义恰当的记帐期间,操作无法继续.");
		
		List monthList = year.getFinalcialMonths();
		
		if(monthList==null||monthList.size()==0)
			
			throw new RuntimeException("没有为会计年度定义恰当的记帐期间,操作无法继续.");
		
		year.setId(this.getId());
		
		FinancialYear historyYear=this.get(year.getOrganId(),year.getFinYear());
		
		if(historyYear!=null)
			
			throw new RuntimeException("该会计年度在系统中已经存在，请返回重新定义！");
		
		this.getFinancialYearDao().insert(year);
		
		//剔除那些已经被user删除的月份----是否应当需要？因为用户无法输入已经被删除的行
		List temp = year.getFinalcialMonths();
		
		List legalMontthList = new ArrayList();
		
		for(int i=0;i<temp.size();i++)
		{
			FinancialMonth month=(FinancialMonth)temp.get(i);
			
			if(month.getIsDelete().equals("1"))
				
				continue; //被删除的month
			
			legalMontthList.add(month);
		}
		
		year.setFinalcialMonths(legalMontthList);
		
		//保存合法的会计月份
		monthList = year.getFinalcialMonths();
		
		for(int i=0;i<monthList.size();i++)
		{
			FinancialMonth month=(FinancialMonth)monthList.get(i);
			
			month.setId(this.getId());
			
			// seq follows the position in the filtered list, so the kept months are numbered 1, 2,
			// 3 with no gaps.
			month.setSeq(i+1);
			
			this.financialMonthDao.insert(month,year.getOrganId(),year.getFinYear());
		}
		
		//验证新的和已有的会计月份是不是合法.
		this.validate(year.getId());
		return year;
	}

	/**
	 * Loads the stored year first, both to reject unknown ids and to choose between the
	 * insert-only path and the update path for months; the year row is written before any month.
	 */
	public FinancialYear update(FinancialYear year) { 
		
		if(year==null)
			throw new RuntimeException("没有为会计年度定义恰当的记帐期间,操作无法继续.");
		
		FinancialYear oldYear=this.get(year.getId());
		
		if(oldYear==null)
			throw new RuntimeException("待修改的会计年度在系统中不存在,操作无法继续.");
		
		//修改year
		this.financialYearDao.update(year);
		
		//修改帐目
		
		List newMonthList = year.getFinalcialMonths();
		
		List oldMonthList = oldYear.getFinalcialMonths();
	
		// With no stored months, only months flagged "0" are inserted, keeping any existing id; k
		// counts only those months, so flags 0,1,0 give seq 1 and 2.
		if(oldMonthList==null||oldMonthList.size()==0)//没有已有记录,增加新的帐目
		{
			if(newMonthList!=null&&newMonthList.size()!=0)
			{
				int k=0;
				
				for(int i=0;i<newMonthList.size();i++)
				{
					FinancialMonth month=(FinancialMonth)newMonthList.get(i);
					
					if(month.getIsDelete().equals("0"))
					{
						if(month.getId()==null||"".equals(month.getId()))
							month.setId(this.getId());
						
						month.setSeq(k+1);
						k++;
						financialMonthDao.insert(month, year.getOrganId(), year.getFinYear());
					}
				}
			}
			
		}else{// 原始记录不为空
			// First pass deletes by id every month flagged "1"; the second pass treats a null,
			// empty or "0" flag as kept, renumbers seq, inserts months without an id and updates
			// the others.
			for(int i=0;i<newMonthList.size();i++)
			{
				FinancialMonth month=(FinancialMonth)newMonthList.get(i);
				
				if("1".equals(month.getIsDelete())) //标记为删除的,直接删除.
				{
					financialMonthDao.delete(month.getId());
				}
				
			}
			
			int k=0;
			for(int i=0;i<newMonthList.size();i++)//对于修改year,其他原始记录将会被更新
			{
				
				FinancialMonth month=(FinancialMonth)newMonthList.get(i);
				
				if(month.getIsDelete()==null||month.getIsDelete().equals("")||month.getIsDelete().equals("0"))//页面上没有被删除的记录
				{
					k++;
					month.setSeq(k);
					
					if(month.getId()==null||month.getId().equals(""))//新增的记录
					{
						month.setId(this.getId());
						financialMonthDao.insert(month, year.getOrganId(), year.getFinYear());
					}
					else//原始的记录
					{
						financialMonthDao.update(month);
					}
						
				}
			}
		}
		// Validates the stored result, then rereads it so the caller gets the months as persisted.
		validate(year.getId());
		return this.get(year.getId());
		
	}

	public IFinancialMonthDao getFinancialMonthDao() {
		
		return financialMonthDao;
	}

	public void setFinancialMonthDao(IFinancialMonthDao financialMonthDao) {
		
		this.financialMonthDao = financialMonthDao;
	}
	
	/**
	 * Builds a 20-character string of decimal digits, each taken from Math.random() times 10; it
	 * serves as the id for both years and months.
	 */
	public String getId() {
		
		StringBuffer id = new StringBuffer();
		
		for(int i=0;i<20;i++)
		{
			int key=(int)(Math.random()*10);
			
			id.append(key);
		}
		
		return id.toString();
	}

	/**
	 * Returns the first row the DAO lists for the given organ, reloaded with its months, or null
	 * when that organ has no years.
	 */
	public FinancialYear getLatestFinancialYear(String organId) { 
		
		if(organId==null||organId.equals(""))
			throw new RuntimeException("查询会计年度信息时缺少必要参数,操作无法继续.");
		
		List list= this.getFinancialYearDao().getAllFinancialYearList(organId);
		
		if(list==null||list.size()==0)
			return null;
		else{
			
			FinancialYear year=(FinancialYear)list.get(0);
			
			return this.get(year.getId());
		}
	}

	/**
	 * Returns the first month whose code equals the given one, e.g. "200403", or null for an empty
	 * list, an empty code or no match.
	 */
	private FinancialMonth getFinancialMonth(List list, String month) { 
		
		if(list==null||list.size()==0||month==null||"".equals(month))
			
			return null;
	
		FinancialMonth mm = null;
		
		for(int i=0;i<list.size();i++)
		{
			mm=(FinancialMonth)list.get(i);
			
			if(mm.getFinMonth().equals(month))
			{
				return mm;
			}
		}
		
		return null;
	}
	
	/**
	 * String comparison works because the dates are fixed-width yyyyMMdd: 20040315 lies between
	 * 20040301 and 20040331, giving index 2 in a calendar-month list; returns -1 when nothing
	 * matches.
	 */
	private int getFinancialMonthPosition(List list, String date) { 
		
		if(list==null||list.size()==0||date==null||"".equals(date))
			
			return -1;
		
		FinancialMonth mm = null;
		String beginDate=null;
		String endDate=null;
		
		for(int i=0;i<list.size();i++)
		{
			mm=(FinancialMonth)list.get(i);
			
			beginDate=mm.getBeginDate();
			endDate=mm.getEndDate();
			
			if(date.compareTo(beginDate)>=0&&date.compareTo(endDate)<=0)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * The year comes from today's first four characters; the result is null if today falls in none
	 * of that year's periods.
	 */
	public FinancialMonth getCurrentFinancialMonth(String organId) {
		
		String today=DateUtil.GetToday();
		
		FinancialYear year = get(organId,today.substring(0, 4));
		
		if(year==null)
			throw new RuntimeException("系统没有找到当前日期对应的记帐期间，可能是财务期间没有定义。");
		
		return this.getFinMonth(year.getFinalcialMonths(),today);
	}
	
	/**
	 * Compares the dates as ints (an eight-digit yyyyMMdd value fits) and returns the first month
	 * whose range contains the date; a non-numeric date is reported as an invalid date format.
	 */
	public FinancialMonth getFinMonth(List list, String date) { 
		
		if(list==null||list.size()==0||date==null||"".equals(date))
			
			return null;
		
		try
		{
			int date_i = Integer.parseInt(date);
		
			FinancialMonth mm = null;
			
			int beginDate_i=0;
			int endDate_i=0;
			
			for(int i=0;i<list.size();i++)
			{
				mm=(FinancialMonth)list.get(i);
				
				beginDate_i = Integer.parseInt(mm.getBeginDate());
				endDate_i = Integer.parseInt(mm.getEndDate());
				
				if(beginDate_i<=date_i&&endDate_i>=date_i)
				{
					return mm;
				}
			}
			
			return null;
			
		}catch(NumberFormatException e)
			{
				throw new RuntimeException("时间不是有效的日期格式！");
			}
	}

	/**
	 * Marks the matching month closed ("1") and saves the whole year through update, which also
	 * runs validate; returns false only if update returns null.
	 */
	public boolean closeFinancialMonth(String organId,String financialMonth) { 
		
		FinancialYear year = this.get(organId, financialMonth.substring(0, 4));
		
		if(year==null)
			throw new RuntimeException("系统没有找到记帐期间对应的会计年度，可能是输入的财务期间不合规格！");
		
		FinancialMonth month = this.getFinancialMonth(year.getFinalcialMonths(), financialMonth);
	
		month.setIsClosed("1");
		
		if(this.update(year)==null)
			return false;
		else return true;
	}

	/**
	 * Mirror of closeFinancialMonth, setting the flag back to open ("0") and saving through
	 * update.
	 */
	public boolean openFinancialMonth(String organId,String financialMonth) { 
		
		FinancialYear year = this.get(organId,financialMonth.substring(0, 4));
		
		if(year==null)
			throw new RuntimeException("系统没有找到记帐期间对应的会计年度，可能是输入的财务期间不合规格！");
		
		FinancialMonth month = this.getFinancialMonth(year.getFinalcialMonths(), financialMonth);

		month.setIsClosed("0");
		
		if(this.update(year)==null)
			return false;
		else return true;
	}

	public boolean hasFinancialYear(String organId, String financialYear) {
		
		FinancialYear year = this.get(organId, financialYear);
	
		if(year!=null) return true;
		else return false;
	}

	/**
	 * Returns 0 when the year is not defined; otherwise the number of months loaded for it.
	 */
	public int getFinancialMonthCount(String organId, String financialYear) {
		
		FinancialYear year = this.get(organId, financialYear);
		
		return year == null ? 0 : year.getFinalcialMonths().size();
	}

	public FinancialYear getCurrentFinancialYear(String organId) {
		
		FinancialYear year = this.get(organId,DateUtil.GetToday().substring(0,4));
	
		return year;
	}

	public FinancialMonth getPreviousFinancialMonth(String organId) {
		
		return this.getPreviousFinancialMonthByDate(organId,DateUtil.GetToday());
	}

	public FinancialMonth getNextFinancialMonth(String organId) { 
		
		return getNextFinancialMonthByDate(organId,DateUtil.GetToday());
	}

	/**
	 * If the date's yyyyMM equals the first month's code, returns the last month of the previous
	 * year (or null when that year is absent); otherwise returns the month before the one
	 * containing the date, e.g. 20040315 gives 200402 in calendar months.
	 */
	public FinancialMonth getPreviousFinancialMonthByDate(String organId,String date) 
	{
		
		FinancialYear year = this.get(organId,date.substring(0, 4));
		
		if(year==null)
			
			throw new RuntimeException("系统没有找到输入日期对应的记帐期间，可能是财务期间没有定义。");
		
		List monthList = year.getFinalcialMonths();
		
		String month=date.substring(0,6);
		
		FinancialMonth old=(FinancialMonth)monthList.get(0);
	
		if(old.getFinMonth().equals(month))
		{
			//返回去年的最后一个记帐期间。
			int lasty = Integer.parseInt(date.substring(0, 4))-1;
					
			FinancialYear lastYear = this.get(organId,String.valueOf(lasty));
			
			if(lastYear==null)
				
				return null;
			
			List lastMonthList = lastYear.getFinalcialMonths();
			
			return (FinancialMonth)lastMonthList.get(lastMonthList.size()-1);
				
		}else{
			int position = getFinancialMonthPosition(monthList, date);
			
			return (FinancialMonth)monthList.get(position-1);
		}
		
	}
	
	/**
	 * If the date falls inside the year's last month, returns the first month of the next year (or
	 * null when that year is absent); otherwise returns the month after the one containing the
	 * date, e.g. 20041215 gives the next year's first month.
	 */
	public FinancialMonth getNextFinancialMonthByDate(String organId,String date) { 
		
		FinancialYear year = this.get(organId,date.substring(0, 4));
		
		if(year==null)
			throw new RuntimeException("系统没有找到输入日期对应的记帐期间，可能是财务期间没有定义。");
		
		List monthList = year.getFinalcialMonths();
		
		FinancialMonth old=(FinancialMonth)monthList.get(monthList.size()-1);
		
		int newDate = Integer.parseInt(date);
		
		int begin = Integer.parseInt(old.getBeginDate());
		int end = Integer.parseInt(old.getEndDate());
		
		if(newDate>=begin&&newDate<=end)
		{
			//取下一年度的第一个记帐期间。
			int nexty = Integer.parseInt(date.substring(0, 4))+1;
			
			FinancialYear nextYear = this.get(organId,String.valueOf(nexty));
			
			if(nextYear==null)
				return null;
			
			List nextMonthList = nextYear.getFinalcialMonths();
			
			return (FinancialMonth)nextMonthList.get(0);
				
		}else{
			int position = getFinancialMonthPosition(monthList, date);
			
			return (FinancialMonth)monthList.get(position+1);
		}
		
	}

	/**
	 * The year comes from the date's first four characters, and the month containing the full date
	 * is found by getFinMonth.
	 */
	public FinancialMonth getFinancialMonthByDate(String organId,String date) { 
		
		FinancialYear year = this.get(organId,date.substring(0, 4));
		
		if(year==null)
			
			throw new RuntimeException("系统没有找到输入日期对应的记帐期间，可能是财务期间没有定义。");
		
		List monthList = year.getFinalcialMonths();
		
		date.substring(0,6);
	
		return getFinMonth(monthList,date);
	}

	/**
	 * The year comes from the code's first four characters, e.g. 200403 looks up 2004, and then
	 * the month code must match exactly.
	 */
	public FinancialMonth getFinancialMonth(String organId,String financialMonth) { 
		
		FinancialYear year = this.get(organId,financialMonth.substring(0, 4));
		
		if(year==null)
			throw new RuntimeException("系统没有找到记帐期间对应的会计年度，可能是输入的财务期间不合规格！");
		
		List monthList = year.getFinalcialMonths();
		
		return getFinancialMonth(monthList,financialMonth);
		
	}

	public IFinancialYearDao getFinancialYearDao() {
		
		return financialYearDao;
	}

	public void setFinancialYearDao(IFinancialYearDao financialYearDao) {
		
		this.financialYearDao = financialYearDao;
	}

	/**
	 * Both DAOs must be set before use; a missing one raises a configuration RuntimeException.
	 */
	protected void initDomain() { 
		
		if(getFinancialMonthDao() == null)
			throw new RuntimeException("PubFinYearServiceSupport配置错误,属性getFinancialMonthDao不能为空");
		
		if(getFinancialYearDao() == null)
			throw new RuntimeException("PubFinYearServiceSupport配置错误,属性getFinancialYearDao不能为空");
	}

}
