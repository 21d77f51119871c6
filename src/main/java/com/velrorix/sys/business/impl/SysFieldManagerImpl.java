/*
 * Manages field metadata records (SysField) for data-storage tables and keeps the physical table
 * columns in step with them. add creates the column through the DAO before it saves the record,
 * and remove and removeDelUnused drop the column before they delete the record. update alters the
 * column only when its size changes. Lookups and existence checks build HQL strings whose quoted
 * values first pass through hqlLiteral. addMease reads an uploaded XML description, creates one
 * field per listed cell with fdCrefs set to 9, and answers with an XML list of the new fields;
 * removeUnUsed later deletes such fields when nothing refers to them.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysFieldDAO;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysDefDir;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SysFieldManagerImpl implements SysFieldManager {
    private SysFieldDAO dao = null;

    private static Logger log = LogManager.getLogger(SysFieldManagerImpl.class);

    public List getAll() {
        return this.getDao().getObjects(SysField.class);
    }

    /**
     * Returns every field of the table sorted by fdName, whatever its fc flag; getUsedListByTable
     * adds the fc=0 filter.
     */
    public List getListByTable(String tableid) {
        String hql = null;
        hql = new StringBuilder("from SysField a where a.tableid='").append(
                hqlLiteral(tableid)).append("'  order by a.fdName").toString();
        return this.getDao().getObjHQL(hql);
    }

    /**
     * Only fields whose fc flag is 0; addMease creates its fields with fc=0, so they appear here.
     */
    public List getUsedListByTable(String tableid) {
        String hql = null;
        hql = new StringBuilder("from SysField a where a.tableid='").append(
                hqlLiteral(tableid)).append("' and a.fc=0 order by a.fdName").toString();
        return this.getDao().getObjHQL(hql);
    }

    /**
     * Saves the record first, then alters the column only when its size changed: for type C when
     * the length differs from oldLen and is positive, for type N when the decimal count differs
     * from oldDec and the length is positive. A null length or decimal counts as 0, so a C field
     * with oldLen 20 and a null length leaves the column alone. Other types and unchanged sizes
     * touch only the record.
     */
    public void update(SysField Func, short oldLen, short oldDec) {
        dao.updateObject(Func);
        // fdType must not be null; case and surrounding blanks are ignored when matching C or N.
        String ctype = Func.getFdType().trim().toUpperCase();
        short newLen = (Func.getFdLen() == null) ? 0 : Func.getFdLen();
        short newDec = (Func.getFdDec() == null) ? 0 : Func.getFdDec();
        if (ctype.equals("C")) {
            if (((oldLen != newLen)) && (newLen > 0)) {
                this.dao.updateField(Func);
            }
        } else if (ctype.equals("N")) {
            if (oldDec != newDec) {
                if (newLen > 0) {
                    this.dao.updateField(Func);
                }
            }
        }

    }

    public void update(SysField Func) {
        dao.updateObject(Func);
    }

    /**
     * Creates the column before saving the record. Any failure from addField is rethrown as a
     * RuntimeException carrying only its message, and updateObject is then skipped.
     */
    public void add(SysField Func) {
        try {
            this.dao.addField(Func);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        this.dao.updateObject(Func);
    }

    /**
     * Removes each listed field, column first and then record. Processing stops at the first field
     * that is still referenced and throws RefrenceException; fields earlier in the list have
     * already been dropped by then.
     */
    public void remove(List idList) throws DaoException, RefrenceException {
        if (idList != null && idList.size() > 0) {
            Iterator it = idList.iterator();
            while (it.hasNext()) {
                String id = it.next().toString();
                id = id.trim();

                // 取出表中的字段--//

                SysField Func = (SysField) this.dao.findByID(id);
                String sType = Func.getFdType().trim();
                String sFdName = Func.getFdName().trim();
                // Reference and code-type fields (R, B) are stored in a column with an _id suffix,
                // so the usage check looks up a field dept as dept_id.
                if (sType.equals("R") || sType.equals("B")) {
                    sFdName = sFdName + "_id";
                }
                boolean bUsed = this.getDao().getIsUsed(id, sFdName,
                        Func.getTableid().trim());
                if (bUsed == true) {
                    throw new RefrenceException("记录已被引用,删除操作失败！");
                }
                // A DaoException from either step is rethrown unchecked with its message only.
                try {
                    this.dao.dropField(Func);
                    this.dao.removeObject(Func);
                } catch (DaoException e) {
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
    }

    public SysFieldDAO getDao() {
        return dao;
    }

    public void setDao(SysFieldDAO dao) {
        this.dao = dao;
    }

    /**
     * 
     * @param decode
     * @return SysField
     * @throws NoRecordException
     * @throws MoreRecordException
     * @throws InvalidException
     */
    public SysField findByNote(String decode) throws NoRecordException,
            MoreRecordException, InvalidException {

        // Looks the value up through the DAO's findByCode and requires exactly one match: none
        // gives NoRecordException, two or more give MoreRecordException, and a null entry gives
        // InvalidException.
        List list = dao.findByCode(decode);
        if (list == null || list.size() == 0) {
            throw new NoRecordException();
        } else if (list.size() > 1) {
            throw new MoreRecordException();
        } else {
            SysField Func = (SysField) list.get(0);
            if (Func != null) {
                return Func;
            } else {
                throw new InvalidException();
            }
        }
    }

    /**
     * 
     * @param fuName
     * @return SysField
     * @throws NoRecordException
     * @throws MoreRecordException
     * @throws InvalidException
     */
    public SysField findByName(String fuName) throws NoRecordException,
            MoreRecordException, InvalidException {
        // Same one-match rule as findByNote, using dao.findByName.
        List list = dao.findByName(fuName);
        if (list == null || list.size() == 0) {
            throw new NoRecordException();
        } else if (list.size() > 1) {
            throw new MoreRecordException();
        } else {
            SysField Func = (SysField) list.get(0);
            if (Func != null) {
                return Func;
            } else {
                throw new InvalidException();
            }
        }
    }

    /**
     * 
     * @param pkFunc
     *            ,tableid
     * @return boolean
     */
    public boolean isExistByNote(String pkFunc, String tableid) {
        // hqlLiteral doubles each single quote, so a note like O'Neil becomes O''Neil and stays
        // inside the quoted literal. Both arguments must be non-null because they are trimmed.
        String hql = new StringBuilder(
                "select count(*) from SysField f where f.fdNote='").append(
                hqlLiteral(pkFunc.trim())).append("'  and f.tableid='").append(
                hqlLiteral(tableid.trim())).append("'").toString();
        int Count = this.getDao().getRecordCount(hql);
        if (Count >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scoped to one table, unlike findByName; addMease calls it repeatedly to find a free field
     * name.
     */
    public boolean isExistByName(String co_name, String tableid) {
        String hql = new StringBuilder(
                "select count(*) from SysField f where f.fdName='").append(
                hqlLiteral(co_name.trim())).append("'  and f.tableid='").append(
                hqlLiteral(tableid.trim())).append("'").toString();
        int Count = this.getDao().getRecordCount(hql);
        if (Count >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Excludes the field whose fieldid is id, so editing a field does not count its own unchanged
     * note as a duplicate.
     */
    public boolean isExistByNoteID(String pkFunc, String id, String tableid) {
        String hql = new StringBuilder(
                "select count(*) from SysField f where f.fdNote='").append(
                hqlLiteral(pkFunc.trim())).append("' and f.fieldid<>'").append(hqlLiteral(id.trim()))
                .append("' and f.tableid='").append(hqlLiteral(tableid.trim())).append("'")
                .toString();
        int Count = this.getDao().getRecordCount(hql);
        if (Count >= 1) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isExistByNameID(String co_name, String id, String tableid) {
        String hql = new StringBuilder(
                "select count(*) from SysField f where f.fdName='").append(
                hqlLiteral(co_name.trim())).append("' and f.fieldid<>'").append(hqlLiteral(id.trim()))
                .append("' and f.tableid='").append(hqlLiteral(tableid.trim())).append("'")
                .toString();
        // Runs the count through getObjHQL and reads the first row as an Integer, where the
        // sibling checks use getRecordCount.
        List nRs = this.getDao().getObjHQL(hql);
        int Count = ((Integer) nRs.get(0)).intValue();
        if (Count > 0) {
            return true;
        } else {
            return false;
        }

    }

    public SysField findByID(String id) {
        return dao.findByID(id);
    }

    /**
     * Returns the first match, or null when either argument is null or nothing matches.
     */
    public SysField findByFdname(String tableid, String fdname) {
        if (tableid != null && fdname != null) {
            String hql = new StringBuilder(
                    "from SysField f where f.fdName='").append(hqlLiteral(fdname.trim()))
                    .append("'  and f.tableid='").append(hqlLiteral(tableid.trim()))
                    .append("'").toString();
            List nRs = this.getDao().getObjHQL(hql);
            if (nRs == null)
                return null;
            if (nRs.size() < 1)
                return null;
            return (SysField) nRs.get(0);
        } else {
            return null;
        }
    }

    /**
     * fdnames is a semicolon-separated list. After quote doubling, each ; becomes ',' so a;b
     * yields fdName in ('a','b'). Blank input or a null argument gives null rather than an empty
     * list.
     */
    public List getListByFdname(String tableid, String fdnames) {
        if (tableid != null && fdnames != null) {
            if (fdnames.trim().equals(""))
                return null;
            String ids = hqlLiteral(fdnames).replaceAll(";", "','");
            String hql = new StringBuilder(
                    "from SysField f where f.fdName in ('").append(ids).append(
                    "')  and f.tableid='").append(hqlLiteral(tableid.trim())).append("'")
                    .toString();
            List nRs = this.getDao().getObjHQL(hql);
            return nRs;
        } else
            return null;
    }

    /*
     * 根据请求中的XML批量生成指标字段，返回描述新字段的XML
     */
    public String addMease(String tableid, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // tableid must name an existing SysTable; otherwise a RuntimeException is thrown before
        // the request body is read.
        if (tableid == null || tableid.equals(""))
            throw new RuntimeException("表格未指定！");

        // 取出要产生指标的表 //
        SysTableManager tableMga = (SysTableManager) SpringHelper.getBean("sysTableManager");
        SysTable bean = null;
        bean = tableMga.findByID(tableid);
        if (bean == null)
            throw new RuntimeException("找不到对应的数据存储表！");

        /** 工作簿获取 */
        Document doc = null;
        // Parses the request body as XML with DOCTYPE declarations rejected and entity references
        // left unexpanded, so a document carrying a DOCTYPE fails here. Any parse error becomes a
        // RuntimeException with a fixed message.
        try {
            ServletInputStream ins = request.getInputStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // 禁止DOCTYPE，防止外部实体注入 //
            factory.setFeature(
                    "http://apache.org/xml/features/disallow-doctype-decl",
                    true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(ins);
        } catch (Exception e) {
            throw new RuntimeException("XML文档格式错误");
        }
        StringBuffer outxml = new StringBuffer("<Workbook>");
        outxml.append("<Table>");
        try {
            // 取出工作表//
            Element root = doc.getDocumentElement();
            // Only the id attribute of the first measetype element and of the first measemess
            // element is read. A missing element or attribute raises an exception that the outer
            // catch rethrows unchecked.
            NodeList typeNode = root.getElementsByTagName("measetype");
            String typeMess = typeNode.item(0).getAttributes().getNamedItem(
                    "id").getNodeValue();

            NodeList measeNode = root.getElementsByTagName("measemess");
            String measeMess = measeNode.item(0).getAttributes().getNamedItem(
                    "id").getNodeValue();

            // 处理类型数据 //
            // 类型|长度|小数位|解码目录id //
            String fdArr[] = typeMess.split("\\|");
            // typeMess is type|length|decimals|dirid. Traced: N|12|2 gives length 12 and 2
            // decimals. C|1 or a bare C gives length 10, because any length of 1 or less falls
            // back to 10. D forces 8 and T forces 16. R|5||D01 forces length 20 and keeps D01 as
            // the decode directory.
            String ctype = fdArr[0].toUpperCase().trim();
            String defdirid = "";
            short fdLen = 0;
            short fdDec = 0;
            if (fdArr.length > 1) {
                fdLen = (short) dataConvert.getParaValueShort(fdArr[1]);
            }
            if (fdLen <= 1) {
                fdLen = 10;
            }
            if (ctype.equals("R") || ctype.equals("B")) {
                fdLen = 20;
                fdDec = 0;
                if (fdArr.length > 3) {
                    defdirid = fdArr[3].trim();
                }

            } else if (ctype.equals("C")) {
                fdDec = 0;
            } else if (ctype.equals("D")) {
                fdLen = 8;
                fdDec = 0;
            }

            // Decimals are read only for type N; every other type keeps 0.
            if (ctype.equals("N")) {
                if (fdArr.length > 2) {
                    fdDec = (short) dataConvert.getParaValueShort(fdArr[2]);
                }
            }

            // 时间戳的长度固定为16 //
            if (ctype.equals("T")) {
                fdLen = 16;
                fdDec = 0;
            }

            // 处理指标 //
            // 每项以$分隔，项内为：行|列|字段名|说明 //
            String meArr[] = measeMess.split("\\$");
            for (int i = 0; i < meArr.length; i++) {
                String cellArr[] = meArr[i].split("\\|");
                if (cellArr.length >= 4) {
                    SysField func = new SysField();
                    String spk = "";
                    // Each new field gets a fresh id from IdFactory with prefix SYS, and that id
                    // is echoed in the output cell.
                    spk = IdFactory.getID("SYS");
                    func.setFieldid(spk);
                    func.setTableid(tableid);
                    func.setFdNote(cellArr[3].trim());

                    // 字段名重复时加序号后缀 //
                    String sFdName = cellArr[2].trim();
                    // The suffix is always added to the original name: if amt and amt_1 exist,
                    // amt_2 is chosen, with one count query per try.
                    int nTemp = 1;
                    while (isExistByName(sFdName, tableid)) {
                        sFdName = cellArr[2].trim() + "_" + nTemp;
                        nTemp++;
                    }

                    func.setFdName(sFdName);
                    func.setFdType(ctype);
                    // A blank directory id stores no SysDefDir; otherwise a SysDefDir holding only
                    // the id is attached.
                    if (defdirid.equals("")) {
                        func.setSysDefDir(null);
                    } else {
                        SysDefDir defdirBean = new SysDefDir();
                        defdirBean.setDefdirid(defdirid);
                        func.setSysDefDir(defdirBean);
                    }

                    func.setFdLen(fdLen);
                    func.setFdDec(fdDec);
                    // fdCrefs 9 marks the field as generated here, and removeDelUnused selects
                    // exactly the fdCrefs=9 fields for cleanup. fc 0 keeps the field in
                    // getUsedListByTable.
                    func.setFdSystem((short) 2);
                    func.setFdCrefs((short) 9);
                    func.setDr((short) 0);
                    func.setFc((short) 0);
                    java.util.Date ts = new java.util.Date();
                    ts.setTime(System.currentTimeMillis());
                    func.setTs(ts);

                    // 加入表中数据 //
                    add(func);

                    // 输出描述xml文件 //
                    outxml.append("<cell ").append(
                            new StringBuilder(" row='").append(
                                    stringConvert.outXML(cellArr[0].trim())).append("'").toString())
                            .append(
                                    new StringBuilder(" col='").append(
                                            stringConvert.outXML(cellArr[1].trim())).append("'")
                                            .toString()).append(
                                    new StringBuilder(" fieldid='").append(spk)
                                            .append("'").toString()).append(
                                    new StringBuilder(" fdname='").append(
                                            stringConvert.outXML(sFdName)).append("'").toString())
                            .append(
                                    new StringBuilder(" fdnote='").append(
                                            stringConvert.outXML(func.getFdNote())).append("'")
                                            .toString())
                            .append(
                                    new StringBuilder(" fdtype='").append(
                                            stringConvert.outXML(ctype)).append("'").toString())
                            .append(
                                    new StringBuilder(" fdlen='").append(fdLen)
                                            .append("'").toString())
                            .append(
                                    new StringBuilder(" fddec='").append(fdDec)
                                            .append("'").toString())
                            .append(
                                    new StringBuilder(" defdirid='").append(
                                            stringConvert.outXML(defdirid)).append("'").toString());
                    // The cell element lists row, col, fieldid, fdname, fdnote, fdtype, fdlen,
                    // fddec and defdirid. Text values go through stringConvert.outXML, while the
                    // generated id and the numbers are written as they are.
                    outxml.append("></cell>");
                }
            }

        } catch (Exception e) {
            // Any failure while reading the description or creating fields is rethrown unchecked
            // with its message. Fields added before the failure are not removed by this method.
            throw new RuntimeException(e.getMessage());
        }
        outxml.append("</Table></Workbook>");
        return outxml.toString();
    }

    /**
     * Cleans up generated fields of the form's main table (getSysTable) and of its child table
     * (getSysChild). A null or empty formid, or an unknown form, does nothing.
     */
    public void removeUnUsed(String formid) {
        if (formid == null)
            return;
        if (formid.equals(""))
            return;
        SysFormDirManager dirMga = (SysFormDirManager) SpringHelper
                .getBean("sysFormDirManager");
        SysFormDir dirbean = dirMga.findByID(formid);
        if (dirbean == null)
            return;
        SysTable table_m = dirbean.getSysTable();
        if (table_m != null) {
            this.removeDelUnused(table_m);
        }
        SysTable table_b = dirbean.getSysChild();
        if (table_b != null) {
            this.removeDelUnused(table_b);
        }

    }

    /**
     * Drops every fdCrefs=9 field of the table that getIsUsed reports as unreferenced, column
     * first and then record; referenced fields are skipped. A DaoException is printed to standard
     * output and the loop moves on to the next field.
     */
    private void removeDelUnused(SysTable tablebean) {
        if (tablebean == null)
            return;
        String hql = "from SysField a where a.tableid='"
                + hqlLiteral(tablebean.getTableid().trim())
                + "'  and a.fdCrefs=9 order by a.fdName";
        List fdList = this.getDao().getObjHQL(hql);
        if (fdList == null)
            return;
        if (fdList.size() < 1)
            return;
        Iterator it = fdList.iterator();
        while (it.hasNext()) {
            SysField Func = (SysField) it.next();
            String sType = Func.getFdType().trim();
            String sFdName = Func.getFdName().trim();
            // Same _id column naming as in remove.
            if (sType.equals("R") || sType.equals("B")) {
                sFdName = sFdName + "_id";
            }
            boolean b = this.getDao().getIsUsed(Func.getFieldid().trim(),
                    sFdName, Func.getTableid().trim());
            if (b) {
                continue;
            }
            try {
                this.dao.dropField(Func);
                this.dao.removeObject(Func);
            } catch (DaoException e) {
                System.out
                        .println(new StringBuilder("删除自定义的指标时出错：")
                                .append(sFdName).toString());
            }
        }
    }

    /**
     * Doubles single quotes so the value can sit between quotes in an HQL string; null passes
     * through unchanged.
     */
    private static String hqlLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

}
