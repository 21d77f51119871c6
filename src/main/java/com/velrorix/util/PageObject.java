/*
 * Tracks paging over a result set: the current page, the page size and the total rows. From these
 * it derives the page count and the start and end row offsets of the current page. setRowCount
 * clamps the current page into the page range, so the current page should be set before the row
 * count; setPageSize does not re-clamp.
 */
package com.velrorix.util;

public class PageObject   {
	/**
	 * 当前页数
	 */
	private int pageCurrent;
	/**
	 * 每页显示行数
	 */
	private int pageSize;
	/**
	 * 总页数
	 */
	private int pageCount;
	/**
	 * 行数
	 */
	private int rowCount  = 1;
	
	public PageObject(){
		pageCurrent=1;
		pageSize=10;
	}
	
	
/**
 * 需要显示的行数。
 * @return
 */
    public int getRowCount() {
		return rowCount;
	}
    /**
     * 设置当前显示内容页
     * @param Current
     */
    public void setPageCurrent(int Current) {
    	// Only the lower bound is enforced here; the upper bound waits for setRowCount.
    	if (Current < 1) { 
    		pageCurrent = 1;
    	}else{
    		pageCurrent = Current;
    	}
    	
        
		
	}
    /**
     * 修正当前页位置，以免造成当前页错位，丢失引数引起错误。
     */
    private void run(){
    	if (pageCurrent > getPageCount()){
    		pageCurrent = getPageCount();
    	}
    	if (pageCurrent< 1){
    		pageCurrent = 1;
    	}
    }
    /**
     * 得到每页最大行数
     * @return
     */
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * 得到游标起始位置
	 * @return
	 */
	public int getRowStartPosition() {
		// Offsets are capped at rowCount. With page 4, size 20 and 101 rows, start is 60 and end
		// is 80.
		int ret = (pageCurrent-1) * pageSize;
		if (ret > getRowCount()){
			ret = getRowCount();
		}
		return ret ;
	}
	/**
	 * 取得当前页的末行位置。
	 * @return
	 */
	public int getRowEndPosition() {
		
		int ret = pageCurrent *  pageSize;
		if (ret > getRowCount()){
			ret = getRowCount();
		}
		return ret;
	}
	
	
	/**
	 *  取得当前页数。
	 * @return
	 */
	public int getPageCurrent() {
		return pageCurrent;
	}
	/**
	 * 设置每页大小。即每页需要显示的最大行数。
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		
	}
	/**
	 * 设置总行数。
	 * @param Count
	 */
	public void  setRowCount(int Count) { 
	    rowCount = Count;
	    run();
	}
	/**
	 * 得到总页数
	 * @return
	 */
	public int getPageCount() {
		// pageSize must be above zero because it is the divisor. For example, 101 rows at 20 per
		// page give 5 full pages plus one for the remainder, so 6 pages. Zero rows still count as
		// one page.
		int ret = getRowCount()/pageSize ;
		int i = rowCount % pageSize;
		if(i>0){
			ret++;
		}
		if (rowCount==0){
			ret = 1;
		}
		pageCount = ret;
		return ret;
	}
	
	@Override
	public String toString(){
		StringBuffer ret = new StringBuffer();
		ret.append("pagesize="+pageSize+"\n");
		// pageCount is the value cached by the last getPageCount call, which is 0 before any call,
		// while toXML recomputes it.
		ret.append("pageCount="+pageCount+"\n");
		ret.append("pageCurrent="+pageCurrent+"\n");
		ret.append("rowCount="+rowCount+"\n");
		ret.append("getRowStartPosition()="+getRowStartPosition() + "\n");
		ret.append("getRowEndPosition()="+getRowEndPosition() + "\n");
		return ret.toString();
	}
	public static void main(String args[]){
		PageObject me = new PageObject();
		me.setPageCurrent(4);
		me.setPageSize(20);
		me.setRowCount(101);
	}
	
	public String toXML(){
		StringBuffer ret = new StringBuffer();
		ret.append("<pageCurrent>"+getPageCurrent()+"</pageCurrent>");
		ret.append("<pageSize>"+getPageSize()+"</pageSize>");
		ret.append("<pageCount>"+getPageCount()+"</pageCount>");
		ret.append("<rowCount>"+getRowCount()+"</rowCount>");
		return ret.toString();
	}
	
	
}
