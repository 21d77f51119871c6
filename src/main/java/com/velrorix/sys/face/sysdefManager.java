/*
 * Renders user-defined forms as HTML and client-side JavaScript onto a JspWriter, and saves
 * submitted form values by building SQL text that the form directory manager executes. A form id
 * leads to a SysFormDir, which supplies the main table, the optional child table and the grid
 * layout, and to its SysFormField list. Each field's type code (N, C, D, T, R, B) picks both the
 * input markup it renders and the column(s) and SQL literal it is saved as. Stored values come
 * back from getFormRecord as tempFieldValue entries and are looked up by field name. The business
 * managers are static fields shared by all instances; each is fetched from Spring on first use.
 * The edit methods fall back to the insert methods when no record exists for the main id. Child
 * rows are replaced either by delete and reinsert or, in the XML edit path, by marking rows,
 * rewriting them and deleting what is still marked.
 */
package com.velrorix.sys.face;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempTjhz;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.business.SysDefDocManager;
import com.velrorix.sys.business.SysFormActManager;
import com.velrorix.sys.business.SysFormColwidthManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.entity.SysFormColwidth;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.entity.tempFieldValue;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;
import com.velrorix.util.xmlUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title:业务自定义表单</p>
 */

public class sysdefManager {
//  定义自定义表单目录接口
  private static SysFormDirManager formDirMga = null;
//  定义自定义表单设置作业权限接口
  private static SysFormActManager  formActMga= null;
//  定义自定义表单明细接口
  private static SysFormFieldManager formFieldMga = null;
//  定义自定义表单明细列宽接口
  private static SysFormColwidthManager formColwidthMga = null;
//  定义基础自定义目录接口
  private static SysDefDirManager defDirMga = null;
//  定义基础自定义字典目录接口
  private static SysDefDocManager defDocMga = null;
//  定义系统用户接口
  private static BdUserManager userMga = null;

  /**
   * 初始化自定义表单设置作业权限接口
   */
  private static void setFormActMga() {
    // Looks the bean up by name in the Spring context and stores it in the shared static field.
    // Callers test the field for null first, so the lookup repeats only while the field is still
    // unset.
    formActMga= (SysFormActManager) SpringHelper.getBean("sysFormActManager");
  }
  
  //  初始化系统用户接口
  private static void setUserMga() {
    // Needed only by the insert methods, which derive the new row's corp and dept from this user.
    userMga= (BdUserManager) SpringHelper.getBean("bdUserManager");
  }
  
/**
 *  初始化自定义表单目录接口
 */
  private static void setFormDirMga() {
    // Central manager: it finds form definitions, loads stored records and executes every SQL
    // string built in this class.
    formDirMga= (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
  }

/**
 *  初始化自定义表单明细接口
 */
  private static void setFormFieldMga() {
    // Supplies the used-field lists: main-only, child-only or all fields of a form.
    formFieldMga= (SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager");
  }

/**
 *  初始化自定义表单列宽接口
 */
  private static void setFormColwidthMga() {
    // Column widths are stored per form and per grid column index.
    formColwidthMga= (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
  }

/**
 *  初始化基础自定义目录接口
 */
  private static void setDefDirMga() {
    // Fetched through the same lazy pattern as the other managers, but none of the methods below
    // call this setter.
    defDirMga= (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");
  }

/**
 *  初始化基础自定义字典目录接口
 */
  private static void setDefDocMga() {
    // Supplies the dictionary entries that fill R-type selects.
    defDocMga= (SysDefDocManager) SpringHelper.getBean("sysDefDocManager");
  }
  
/**
 * 输出自定义表单html的预览表格结果
 * @param formid  String
 * @param mainid  String
 * @param spdjflag  int
 * @param rightlist List
 * @param out JspWriter
 * @param mis  short
 */
public void prevForm(String formid,String mainid,int spdjflag,List rightlist,JspWriter out,short mis) {
  // Returns without writing anything when the id is blank or the form is unknown, so the page then
  // gets neither the table nor the writeDefForm/chkDefForm scripts.
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  
  // valueList stays null for a new record (blank mainid). Every value= attribute and selected
  // option below is emitted only when it is non-null, so a new form renders empty inputs.
  List valueList = null;
  if ( mainid!= null && !mainid.equals("")) {
    valueList = formDirMga.getFormRecord(formid,mainid);
  }
//显示表格
//  1、 取表格列数
  short ncols = formDirBean.getDirCols();
  //     取每列默认宽度
  Integer n_avg_width = 100/ncols;
//  2、取表格名称
  String tableName = "";
    // The default column width is 100 divided by the grid column count in integer math: 4 columns
    // give 25, 3 give 33. It is used for any column without a SysFormColwidth row. The table name
    // is passed into the getRefrence call of C fields.
    tableName = formDirBean.getSysTable().getTaTable().trim();
//  3、取表格行高
  short nrowheight= formDirBean.getRowheight();

//  显示DIV预览固定格式start
  int ncol = 0;
    // All writing is in one try. An IOException from the writer is caught and dropped, leaving
    // whatever markup was already sent.
    try {
      //  显示表格
      out.print("<TABLE BORDER=0 cellspacing=" + formDirBean.getDispline() + " cellpadding=" +formDirBean.getCellpadding() + " width='100%' class=table_pub >");
      // The three managers are only needed from here on, so they are fetched after the form has
      // been found.
      if (formFieldMga==null) setFormFieldMga();
      if (formColwidthMga==null) setFormColwidthMga();
      if (defDocMga==null) setDefDocMga();

      // Only main-table fields are laid out. The list order drives the grid and both generated
      // script functions.
      List fieldlist = formFieldMga.getUsedMainListByDir(formid);  // 子表字段在页面的明细行里录入
      // writeqx says whether the current field may be edited. Each type branch resets or
      // recomputes it, and it also decides whether reference buttons and the calendar icon are
      // printed.
      boolean writeqx = false;
      if (fieldlist != null && fieldlist.size() > 0) {
        Iterator it = fieldlist.iterator();
        SysFormField fieldBean;
        // firstrow is the fdRow of the previous field; 0 means no row is open yet. A new tr starts
        // whenever fdRow changes, and the open row is closed first. Fields of one row must be
        // adjacent: rows 1,1,2 give two tr elements, rows 1,2,1 give three.
        short firstrow = 0;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          
          if (firstrow != fieldBean.getFdRow()) {
            // 换行
            if (firstrow != 0) out.print("</tr>");
            out.print("<tr height=" + nrowheight + " class=td_blank>");
          }
          // 设置列宽
          out.print("<td align=right width='");
          //1、字段名称列
          ncol = fieldBean.getFdCol();
          // Each field uses two grid columns: its label at fdCol and its content at fdCol+1, and
          // each column's width is looked up separately. With ntype 0 the width is a percentage
          // (nwidth 30 gives width='30%'). Any other ntype prints the bare number. A missing row
          // falls back to the default percentage.
          SysFormColwidth colwidthBean = formColwidthMga.findByColID((short)ncol,formid);
          if (colwidthBean == null) {
            out.print(n_avg_width + "%' ");
          }else {
            out.print(colwidthBean.getNwidth());
            if (colwidthBean.getNtype() == 0) out.print("%");
            out.print("' ");
          }
          // 写具体字段名称

        
      out.print(">" + fieldBean.getFdName().trim() + "</td>");
          //2、字段内容列
      out.print("<td align=left colspan=" + fieldBean.getFdColspan() );
          // The content cell spans fdColspan grid columns, but its width comes only from the
          // setting of column fdCol+1.
          ncol = fieldBean.getFdCol() + 1;
          colwidthBean = formColwidthMga.findByColID((short)ncol,formid);
          out.print(" width='");
          if (colwidthBean == null) {
            out.print(n_avg_width + "%' ");
          }else {
            out.print(colwidthBean.getNwidth());
            if (colwidthBean.getNtype() == 0) out.print("%");
            out.print("' ");
          }
          out.print(">");
          // 写字段内容
          String ctype = "";
          // A field with no SysField keeps ctype "" and matches no branch, so it gets its label
          // cell and an empty content cell.
          if (fieldBean.getSysField() != null) {
            ctype = fieldBean.getSysField().getFdType().trim();
          }
          // The input flag is only consulted outside approval mode (spdjflag other than 1). A
          // value of 1 there makes the control read-only.
          Short inputXgbz=fieldBean.getFdInputbz();
          if (ctype.equals("N")) {
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"'"+
                      " size='" + fieldBean.getFdSize() +"'"+
                      "  class=input1  ");
            // In approval mode (spdjflag 1), edit rights come only from rightlist, matched
            // case-insensitively on the field id. Otherwise the field's own input flag decides.
            if (spdjflag == 1) {
              writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
              if (!writeqx) out.print(" readonly  ");
            }
            else {
              if (inputXgbz==1)  out.print(" readonly  ");
            }
            
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()) + "'");
            }
            // The keyup handler runs the page's checkFloat on the typed value and undoes the
            // keystroke when it returns true.
            out.print(" onkeyup=\"if(checkFloat(value))execCommand('undo');\">");

          }
          else if (ctype.equals("C")) {
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"'"+
                              " size='" + fieldBean.getFdSize() +"'");

            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()) + "'");
            }

            // writeqx starts true so that, outside approval mode, a C field is writable unless its
            // input flag is 1. The reference button is printed only while it stays true.
            writeqx=true;
            if (spdjflag == 1) {
                writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
              if (!writeqx) out.print(" readonly ");
            }
            else {
              if (inputXgbz==1) {
                out.print(" readonly  ");
                writeqx=false;
               }  
            }
            
            // maxlength is taken from the column length of the underlying SysField.
            out.print(" maxlength='" + fieldBean.getSysField().getFdLen() +"' class=input1  >");
            if (writeqx) {
            // getRefrence receives the table name, the field name, the input's current value and
            // the input element itself, so the picked value can be written back into that same
            // input.
            out.print("<input type='button' class='button_cz1' value='参照' name='refbut' onclick=\"getRefrence('" +
                      tableName + "','" + fieldBean.getSysField().getFdName().trim() +
                      "',document.all('" + fieldBean.getSysField().getFdName().trim() + "').value,document.all('" +
                      fieldBean.getSysField().getFdName().trim() + "'),'','')\" />");
            }
          }
          else if (ctype.equals("D")) {
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"'"+
                              " size='" + fieldBean.getFdSize() +"'");
            // Stored dates are parsed with getParaValueDate and reformatted with getParaValueDTOS
            // for display. The class is only added in approval mode.
            if (spdjflag ==1)  out.print(" class=input1 ");
            if (valueList != null) {
              out.print(" value='"+
                dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()))) + "'");

            }
  //          日期改成不可编辑框
            out.print("  readonly >");           
            // Date inputs are always readonly, so a date can be entered only through the calendar
            // icon. The icon is shown only while the field is writable under the same rules as the
            // other types.
            writeqx=true;
            if (spdjflag == 1) {
              writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
            }
            else {
              if (inputXgbz==1)  writeqx=false; 
            }
            if (writeqx)  {
            // setday receives the date input, a year range of 1900 to 2100 and the pattern
            // yyyy-MM-dd.
            out.print("<IMG  onclick=\"setday(this,document.all('" + fieldBean.getSysField().getFdName().trim() +
                        "'),1900,2100,'yyyy-MM-dd');\" " );
            out.print("alt='' src='/images/calendar.gif' align=absMiddle >");
            }
          }
          else if (ctype.equals("T")) {
            // The textarea's cols come from fdSize and its height is fixed at three rows. A
            // non-writable textarea gets both the readonly attribute and the textarea_readonly
            // class.
            out.print("<textarea name='" + fieldBean.getSysField().getFdName().trim() + "'"+
                      " style='line-height:110%;overflow-x:hidden;overflow-y:hidden;font-size:12pt;'"+
                      " cols='" + fieldBean.getFdSize() + "'  rows='3'");
            if (spdjflag == 1) {
                writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
              if (!writeqx) out.print(" readonly class='textarea_readonly' ");
            }
            else {
              if (inputXgbz==1)  {
                out.print(" readonly class='textarea_readonly' ");
                writeqx=false;
              }
            }
            out.print(">");            
            if (valueList != null) {
              // The stored text goes between the tags rather than into an attribute, and it passes
              // through stringConvert.outXML first.
              out.print(stringConvert.outXML(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim())));
            }
            out.print("</textarea>");
          }
          else if (ctype.equals("R")) {
            // 取id
            String rid = "";
            if (valueList != null) {
              // The stored row keeps the chosen dictionary id in a column named "<name>_id". It is
              // read here so the matching option can be pre-selected.
              rid = getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_id");
            }
            
            // The select width in pixels is fdSize times 10, so fdSize 15 gives width:150.
            // Non-writable selects are disabled rather than made readonly.
            out.print("<select name='" + fieldBean.getSysField().getFdName().trim() + "'"+
                      " size='1' style='width:" + fieldBean.getFdSize()*10+ "'");
            if (spdjflag ==1) {
              writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
              if (!writeqx) out.print(" disabled ");
            }
            else {
              if (inputXgbz==1) {
                out.print(" disabled ");
                writeqx=false;
              }
            }
            out.print(">");
            if (fieldBean.getSysField().getSysDefDir() != null) {
              // Options come from the dictionary directory attached to the SysField. Without a
              // directory, or with no entries, the select is written empty.
              List docList = defDocMga.getListByDir(fieldBean.getSysField().getSysDefDir().getDefdirid().trim());
              if (docList!= null && docList.size() > 0) {
                Iterator docit = docList.iterator();
                while (docit.hasNext()) {
                  SysDefDoc docbean = (SysDefDoc)docit.next();
                  // Each option value is "docid|docName", for example "D01|Sales". The save
                  // methods split this on the bar to fill the _id and _text columns.
                  out.print("<option value='" + docbean.getDocid().trim() + "|"+ docbean.getDocName().trim() +"'");
                  // An option is selected when its trimmed id equals the stored _id value. With no
                  // record loaded, no option is marked and the browser shows the first one.
                  if (valueList != null && rid.equals(docbean.getDocid().trim()))  
                    out.print(" selected ");
                  out.print(">");
                  // The label is indented two spaces per level above 1. docLevel 3 loops for i=1
                  // and i=2 and prints four spaces; level 1 or 0 prints none.
                  for(int i=1;i<docbean.getDocLevel();i++) {
                    out.print("  ");
                  }
                  out.print(docbean.getDocName().trim() + "</option>");
                }
              }
            }
            
            out.print("</select>");            
          }
          else if (ctype.equals("B")){
            // A B field is a pair of inputs: a hidden "<name>_id" and a visible "<name>_text".
            // Each is pre-filled from the stored column with the same suffix.
            out.print("<input type='hidden' name='" + fieldBean.getSysField().getFdName().trim() + "_id'");
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_id") + "'");
            }            
            
            out.print(">");
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() + "_text'"+
                              " size='" + fieldBean.getFdSize() +"'");
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_text") + "'");
            }
            writeqx=true;
            if (spdjflag == 1) {
              writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
              if (!writeqx) out.print(" readonly ");
            }
            else {
              if (inputXgbz==1) {
                out.print(" readonly  ");
                writeqx=false;
              }
            }
            // The visible text input is capped at 200 characters.
            out.print(" maxlength='200' class=input1  >");
            if (writeqx)  {
            // The button calls the JavaScript function named by the directory's dirJsname as
            // fn(document.all('x_id'),document.all('x_text'),mis), so the picker can fill both
            // inputs. mis is passed through as a number.
            out.print("<input type='button' class='button_cz1' value='参照' name='refbut' onclick=\"");
            out.print(fieldBean.getSysField().getSysDefDir().getDirJsname().trim() + "(");
            out.print("document.all('" + fieldBean.getSysField().getFdName().trim() + "_id')");
            out.print(",document.all('" + fieldBean.getSysField().getFdName().trim() + "_text'");
            out.print("),"+mis);
            out.print(");\" />");
            }
          }

        // A red asterisk marks a required field (fdNull 1), but only outside approval mode.
        if (fieldBean.getFdNull()==1 && spdjflag==0)  out.print("<font color='#f00000'>&nbsp;*</font>");
        out.print("</td>");
        // The row number is remembered after the cell is closed, so the next field can tell
        // whether it starts a new row.
        firstrow = fieldBean.getFdRow();
        }
        // Closes the last open row. No tr is open when firstrow stayed 0.
        if (firstrow != 0) out.print("</tr>");

      
    }
  out.print("</table>");
  
  // Two client functions follow, built from the same field list: writeDefForm fills document
  // bookmarks and chkDefForm validates the form before saving.
  out.print("<script>");
  out.print(" function writeDefForm()");
  out.print("{");
  
  // writeDefForm copies each writable field's value into the bookmark of the same name in the
  // TANGER_OCX_OBJ document, if that bookmark exists. The existence test runs in the browser when
  // the function is called.
  if (fieldlist != null && fieldlist.size() > 0) {
    Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      String ctype = "";
      if (fieldBean.getSysField() != null) ctype = fieldBean.getSysField().getFdType().trim();
      //取权限
      writeqx = true;
      if (spdjflag == 1) {
        writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
      }
      
      if (writeqx && fieldBean.getSysField() != null)  {
        out.print(" if (TANGER_OCX_OBJ.ActiveDocument.Bookmarks.Exists('" + fieldBean.getSysField().getFdName().trim() + "')==true) ");
        out.print("{");
        // For B fields the visible "<name>_text" input is copied, because the plain name belongs
        // to no input on this page.
        if (ctype.equals("B")) {
          out.print(" var bReturn=CopyTextToBookMark('" + fieldBean.getSysField().getFdName().trim() + "_text" +
                    "','" + fieldBean.getSysField().getFdName().trim() + "');");
        }
        else {
          out.print(" var bReturn=CopyTextToBookMark('" + fieldBean.getSysField().getFdName().trim() +
                    "','" + fieldBean.getSysField().getFdName().trim() + "');");
        }
        out.print("}");
      }
    }
  }
  
  out.print("}");
  // 写保存点击事件
  out.print(" function chkDefForm(form)");
  out.print("{");
  if (fieldlist != null && fieldlist.size() > 0) {
    Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      // Fields without a SysField have no input, so they get no check.
      if (fieldBean.getSysField() == null) continue;
      String ctype = fieldBean.getSysField().getFdType().trim();
      // A required field that is writable gets an isNotNullMess call with its label as the
      // message. For B fields the _text input is tested.
      if (fieldBean.getFdNull()==1) {
        writeqx = true;
        if (spdjflag == 1) {
          writeqx = isValueInList(rightlist,fieldBean.getFieldid().trim());
        }
//        取权限
        if (writeqx) {
          if (ctype.equals("B")) {
            out.print("  if (isNotNullMess(form." + fieldBean.getSysField().getFdName().trim() + "_text,'"+
                      fieldBean.getFdName().trim() + "')==false) return false; ");
          }
          else {
            out.print("  if (isNotNullMess(form." + fieldBean.getSysField().getFdName().trim() +",'"+
                      fieldBean.getFdName().trim() + "')==false) return false; ");
          }
//          判断是否为日期
          if (fieldBean.getSysField().getFdType().equals("D")) {
              out.print("  if (checkInputDate(form." + fieldBean.getSysField().getFdName().trim() +
                        ")==false) return false; ");
          
          }
        }
      }
      else {
        // An optional date is checked only outside approval mode, and only when its trimmed value
        // is non-blank.
        if (fieldBean.getSysField().getFdType().equals("D") && spdjflag==0) {
            out.print("  if (Trim(form." + fieldBean.getSysField().getFdName().trim() +".value)!=''){ ");
            out.print("  if (checkInputDate(form." + fieldBean.getSysField().getFdName().trim() +
                          ")==false) return false; ");
            out.print("}");
        }
      }
    }
  }
  out.print("}");
  out.print("</script>");
  // Flushes once, after the table and both functions have been written.
  out.flush();
  }catch (IOException ex) {
  }
  return;
}

/**
 * 输出自定义表单html的查看表格结果
 * @param formid String
 * @param mainid String
 * @param out JspWriter
 */
public void seeDefForm(String formid,String mainid,JspWriter out) {
  // Uses the same grid and width rules as prevForm but renders every control read-only. It writes
  // no scripts, buttons or required markers, and it takes no rights list.
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  List valueList = null;
  if ( mainid!= null && !mainid.equals("")) {
    valueList = formDirMga.getFormRecord(formid,mainid);
  }
//显示表格
//  1、 取表格列数
  short ncols = formDirBean.getDirCols();
  //     取每列默认宽度
  Integer n_avg_width = 100/ncols;
//  3、取表格行高
  short nrowheight= formDirBean.getRowheight();

//  显示DIV预览固定格式start
  int ncol = 0;
    try {
      //  显示表格
      out.print("<TABLE BORDER=0 cellspacing=" + formDirBean.getDispline() + " cellpadding=" +formDirBean.getCellpadding() + " width='100%' class=table_pub >");
      if (formFieldMga==null) setFormFieldMga();
      if (formColwidthMga==null) setFormColwidthMga();
      if (defDocMga==null) setDefDocMga();

      // Uses getUsedListByDir, which lists all used fields of the form, whereas prevForm uses the
      // main-table list.
      List fieldlist = formFieldMga.getUsedListByDir(formid);
      if (fieldlist != null && fieldlist.size() > 0) {
        Iterator it = fieldlist.iterator();
        SysFormField fieldBean;
        short firstrow = 0;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          // Rows open and close exactly as in prevForm: a new tr whenever fdRow changes, so fields
          // of one row must be adjacent in the list.
          if (firstrow != fieldBean.getFdRow()) {
            // 换行
            if (firstrow != 0) out.print("</tr>");
            out.print("<tr height=" + nrowheight + " class=td_blank>");
          }
          // 设置列宽
          out.print("<td align=right width='");
          //1、字段名称列
          ncol = fieldBean.getFdCol();
          SysFormColwidth colwidthBean = formColwidthMga.findByColID((short)ncol,formid);
          if (colwidthBean == null) {
            out.print(n_avg_width + "%' ");
          }else {
            out.print(colwidthBean.getNwidth());
            if (colwidthBean.getNtype() == 0) out.print("%");
            out.print("' ");
          }
          // 写具体字段名称
          out.print(">" + fieldBean.getFdName().trim() + "</td>");
          //2、字段内容列
          out.print("<td align=left colspan=" + fieldBean.getFdColspan() );
          ncol = fieldBean.getFdCol() + 1;
          colwidthBean = formColwidthMga.findByColID((short)ncol,formid);
          out.print(" width='");
          if (colwidthBean == null) {
            out.print(n_avg_width + "%' ");
          }else {
            out.print(colwidthBean.getNwidth());
            if (colwidthBean.getNtype() == 0) out.print("%");
            out.print("' ");
          }
          out.print(">");
          // 写字段内容
          String ctype = "";
          if (fieldBean.getSysField() != null) {
            ctype = fieldBean.getSysField().getFdType().trim();
          }
          if (ctype.equals("N")) {
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"'"+
                      " size='" + fieldBean.getFdSize() +"'"+
                      "  class=input1  ");
            if (valueList != null) {
              // The readonly attribute is written together with the value, so it appears only when
              // a record was loaded.
              out.print(" readonly value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()) + "'");
            }
            out.print(" >");
          }
          else if (ctype.equals("C")) {
            // C and B text inputs are readonly by markup, whether or not a record exists.
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"' readonly "+
                              " size='" + fieldBean.getFdSize() +"'");
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()) + "'");
            }
            out.print(" maxlength='" + fieldBean.getSysField().getFdLen() +"'"+
                      " class=input1  >");
          }
          else if (ctype.equals("D")) {
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() +"'"+
                              " size='" + fieldBean.getFdSize() +"'");
            if (valueList != null) {
              // Dates are parsed and reformatted the same way as in prevForm.
              out.print(" value='"+
                dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()))) + "'");
            }
            out.print(" class=input1  readonly >");
          }
          else if (ctype.equals("T")) {
            out.print("<textarea readonly class='textarea_readonly' name='" + fieldBean.getSysField().getFdName().trim() + "'"+
                      " style='line-height:110%;overflow-x:hidden;overflow-y:hidden;font-size:12pt;'"+
                      " cols='" + fieldBean.getFdSize() + "'  rows='3'>");
            if (valueList != null) {
              out.print(stringConvert.outXML(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim())));
            }
            out.print("</textarea>");
          }
          else if (ctype.equals("R")) {
            // 取id
            String rid = "";
            if (valueList != null) {
              rid = getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_id");
            }
            // The select is disabled outright but still lists all options, so the stored choice
            // shows as selected.
            out.print("<select disabled=true name='" + fieldBean.getSysField().getFdName().trim() + "'"+
                      " size='1' style='width:" + fieldBean.getFdSize()*10+ "' >");
            if (fieldBean.getSysField().getSysDefDir() != null) {
              List docList = defDocMga.getListByDir(fieldBean.getSysField().getSysDefDir().getDefdirid().trim());
              if (docList!= null && docList.size() > 0) {
                Iterator docit = docList.iterator();
                while (docit.hasNext()) {
                  SysDefDoc docbean = (SysDefDoc)docit.next();
                  out.print("<option value='" + docbean.getDocid().trim() + "|"+  docbean.getDocName().trim() +"'");
                  if (valueList != null && rid.equals(docbean.getDocid().trim()))  
                    out.print(" selected ");
                  out.print(">");
                  for(int i=1;i<docbean.getDocLevel();i++) {
                    out.print("  ");
                  }
                  out.print(docbean.getDocName().trim() + "</option>");
                }
              }
            }
            out.print("</select>");            
          }
          else if (ctype.equals("B")){
            // B fields show only the stored _text value. The _id stays in a hidden input, and no
            // reference button is written.
            out.print("<input type='hidden' name='" + fieldBean.getSysField().getFdName().trim() + "_id'");
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_id") + "'");
            }            
            out.print(">");
            out.print("<input name='" + fieldBean.getSysField().getFdName().trim() + "_text' readonly "+
                      " size='" + fieldBean.getFdSize() +"'");
            if (valueList != null) {
              out.print(" value='" + getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() + "_text") + "'");
            }
            out.print(" maxlength='200' class=input1  >");
          }
        out.print("</td>");
        firstrow = fieldBean.getFdRow();
        }
        // Closes the last open row, mirroring prevForm.
        if (firstrow != 0) out.print("</tr>");
      }
  out.print("</table>");
  out.flush();
  }catch (IOException ex) {
  }
  return;
}

/**
 * 从用户填写表单USERFORMLIST里取fdname对应的值
 * @param vlist List
 * @param fdname String
 * @return String
 */
public String getFdValueFromList(List vlist, String fdname) {
  // Returns "" when the list or the name is empty. Otherwise it returns the first entry whose
  // trimmed name equals the trimmed fdname, and later duplicates are ignored.
  String sreturn = "";
  if (vlist == null || vlist.size() < 1) return "";
  if (fdname == null || fdname.equals("")) return "";
  Iterator it = vlist.iterator();
  tempFieldValue vbean;
  while (it.hasNext()) {
    vbean = (tempFieldValue)it.next();
    if (vbean.getFdName().trim().equals(fdname.trim())) {
      // Entries typed D are parsed and reformatted with getParaValueDate/getParaValueDTOS. Other
      // values are only trimmed. No match leaves "".
      if (vbean.getFieldtype().equals("D")){
        sreturn = dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(vbean.getFieldvalue().trim()));
      }else{
        sreturn = vbean.getFieldvalue().trim();
      }
      break;
    }
  }
  return sreturn;
}

/**
 * 从用户填写表单USERFORMLIST里取fieldid对应的值
 * @param vlist List
 * @param fieldid String
 * @return String
 */
public String getPrfdValueFromList(List vlist, String fieldid) {
  String sreturn = "";
  if (vlist == null || vlist.size() < 1) return "";
  if (fieldid == null || fieldid.equals("")) return "";
  Iterator it = vlist.iterator();
  tempFieldValue vbean;
  // Compares each entry against fieldid or fieldid+"_text", depending on the entry's own name. An
  // entry containing "_" is compared with fieldid+"_text", others with fieldid itself. For fieldid
  // "dept", the entry "dept_text" matches while "dept_id" is skipped, so a B/R field yields its
  // display text.
  String sid="";
  String sfieldid="";
  while (it.hasNext()) {
    vbean = (tempFieldValue)it.next();
    sfieldid=fieldid;
    sid= vbean.getFdName().trim();
    if (sid.indexOf("_")!=-1){
      sfieldid=fieldid+"_text";
    }
    // The first match wins, and its value is formatted exactly as in getFdValueFromList.
    if (vbean.getFdName().trim().equals(sfieldid.trim())) {
      if (vbean.getFieldtype().equals("D")){
        sreturn = dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(vbean.getFieldvalue().trim()));
      }else{
        sreturn = vbean.getFieldvalue().trim();
      }
      break;
    }
  }
  return sreturn;
}

/**
 * 保存用户自定义表单内容
 * @param formid String
 * @param mainid String
 * @param request HttpServletRequest
 * @param userid String
 * @throws Exception 
 */
public void saveDefForm(String formid,String mainid,HttpServletRequest request,String userid) throws Exception {
  // Inserts one main-table row for mainid and, for detail forms, replaces its child rows with rows
  // posted as numbered request parameters.
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  if (formFieldMga == null) setFormFieldMga();

  // One timestamp is used for every row written by this call. It is formatted with
  // getParaValueDTOS2 for the ts column and with getParaValueDTOS for credate.
  Date ts=new Date();
  ts.setTime(System.currentTimeMillis());

  // Only main-table fields feed the main insert. Child fields are fetched separately further down.
  List fieldlist = formFieldMga.getUsedMainListByDir(formid);
  //  1、插入主表表名
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  String tableName = "";
  // Without a main table, or with a blank table name, nothing is written and no error is raised.
  if (formDirBean.getSysTable()==null) return;
    tableName = formDirBean.getSysTable().getTaTable().trim();
    if (tableName.equals("")) return  ;
    
    // Corp and dept come from the user's department. Both stay "" when the user or the department
    // is missing, and corp stays "" when the department has no corp.
    if (userMga==null) setUserMga();
    BdUser userbean= userMga.findByID(userid);
    String usercorpid="";
    String userdeptid="";
    if (userbean!=null && userbean.getBdDept()!=null){
    	userdeptid=userbean.getBdDept().getDeptid().trim();
    	if (userbean.getBdDept().getBdCorp()!=null){
    		usercorpid=userbean.getBdDept().getBdCorp().getCorpid().trim();
    	}
    }

  //  2、拼接insert语句
  StringBuffer sql_field = new StringBuffer("insert into " + tableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr");
  // The first nine columns are fixed: dataid, mainid and fatherid all get mainid, then ts,
  // credate, user, corp, dept and dr, which is 0 for the main row. Every field below appends to
  // sql_field and sql_value in the same order, keeping columns and values paired.
  StringBuffer sql_value = new StringBuffer("('" + mainid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "','"+usercorpid+"','"+userdeptid+"',0");

  String sreturn = "";
  if (fieldlist != null && fieldlist.size() > 0) {
    Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      // Fields without a SysField add neither a column nor a value, so the pairing holds.
      if (fieldBean.getSysField()==null) continue;
      String ctype = fieldBean.getSysField().getFdType().trim();
      String fdName = fieldBean.getSysField().getFdName().trim();
      // R and B fields take two columns, "<name>_id" and "<name>_text". A field named dept adds
      // dept_id,dept_text.
      if (ctype.equals("R") || ctype.equals("B")) {
        // be 增加两个字段
        sql_field.append("," + fdName + "_id," + fdName + "_text");
      }
      else {
        sql_field.append("," + fdName);
      }
      sreturn = "";
      // The parameter has exactly the field's name and is trimmed; a missing parameter gives "".
      // Apostrophes become ‘ so the value cannot end its single-quoted literal.
      if (request.getParameter(fdName)!=null) sreturn = request.getParameter(fdName).trim();
      sreturn = sreturn.replaceAll("'","‘");
      if (ctype.equals("B") || ctype.equals("R")) {
        // 取id
        String s_id = "";
        String s_text = "";
        // A value like "D01|Sales" gives id D01 and text Sales, and "D01" alone gives text "".
        // "|Sales" gives id "" and text Sales. An empty value or a lone bar leaves both empty.
        if (!sreturn.equals("") && !sreturn.equals("|")) {
          String[] a = sreturn.split("\\|");
          s_id = a[0].trim();
          if (a.length > 1) s_text = a[1].trim();
        }
        sql_value.append(",'" + s_id + "','" + s_text + "'");
      }
      else if (ctype.equals("C") || ctype.equals("T")) {
        sql_value.append(",'" + sreturn + "'");
      }
      else if (ctype.equals("D")) {
        // An empty date is stored as SQL null rather than an empty string.
        if (sreturn.equals("")) {
          sql_value.append(",null");
        }else{
          sql_value.append(",'" + sreturn + "'");
        }
      }
      else if (ctype.equals("N")) {
        // Numbers are written unquoted after toSqlNumber. An empty value becomes null, and text
        // that does not parse throws out of this method before anything is executed.
        sreturn = toSqlNumber(sreturn, "null");
        sql_value.append("," + sreturn );
        
      }
      else {
        // Any other type code is stored as a quoted string, like C and T.
        sql_value.append(",'" + sreturn + "'");
      }
    }
  }
  // Gives, for example, insert into T (dataid,…,dr,amount,dept_id,dept_text) values
  // ('M1',…,0,12.5,'D01','Sales').
  StringBuffer sql = new StringBuffer(sql_field.toString() + ") values " + sql_value.toString() + ")");

  try {
    formDirMga.execute(sql.toString());
  }catch(Exception ex) {
    // Failures are rethrown as a new Exception that carries only the message. The original
    // exception type and stack are not kept.
    throw new Exception(ex.getMessage());
  }
    // A null dirType counts as 0. A value below 1 means the form has no detail rows, so the method
    // ends after the main insert.
    Short dirType = formDirBean.getDirType() == null ? 0 :formDirBean.getDirType();
  if (dirType< 1)  return;
  
  // 插入子表
  // 取行数
  int data_rows = 0;
  if (request.getParameter("dyna_datarowsobj") != null) {
    // The detail row count comes from the dyna_datarowsobj parameter through getParaValueInt. A
    // count below 1 returns before the delete, so existing child rows stay untouched.
    data_rows = dataConvert.getParaValueInt(request.getParameter("dyna_datarowsobj").trim());
  }
  if (data_rows < 1) return;
//  取子表名
  String childTableName = "";
  if (formDirBean.getSysChild() == null) return ;
  childTableName = formDirBean.getSysChild().getTaTable().trim();
  if (childTableName.equals("")) return ;
//  先删除子表数据
  sql = null;
  // All child rows of this mainid are deleted before rows 1..n are inserted again.
  sql = new StringBuffer("delete from " + childTableName + " where mainid='"+mainid.trim()+"'");
  try {
    formDirMga.execute(sql.toString());
  } catch (Exception ex) {
    // 删除失败
    throw new Exception(ex.getMessage());
  }
  
//  取子表字段列表
  List childFdList = formFieldMga.getUsedChildListByDir(formid);
  try {
    for(int nRow=1;nRow<=data_rows ;nRow++) {
      // 取每行数据
        String dataid = mainid + nRow;
        sql_field=null;
        sql_value=null;
      // Child rows use the same nine fixed columns as the main row. corp and dept come from the
      // same user lookup, and the row number goes into dr.
      sql_field = new StringBuffer("insert into " + childTableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr");
      sql_value = new StringBuffer("('" + dataid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "','"+usercorpid+"','"+userdeptid+"'," + nRow);
      sreturn = "";
      if (childFdList != null && childFdList.size() > 0) {
        Iterator it = childFdList.iterator();
        SysFormField fieldBean;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          if (fieldBean.getSysField()==null) continue;
          String ctype = fieldBean.getSysField().getFdType().trim();
          String fdName = fieldBean.getSysField().getFdName().trim();
          if (ctype.equals("R") || ctype.equals("B")) {
            // be 增加两个字段
            sql_field.append("," + fdName + "_id," + fdName + "_text");
          }
          else {
            sql_field.append("," + fdName);
          }
          sreturn = "";
          // Child values are read from parameters named "<fdName>_<row>", for example qty_2 for
          // field qty in row 2.
          if (request.getParameter(fdName +"_" + nRow) != null) {
            sreturn = request.getParameter(fdName+"_" + nRow).trim() ;
          }          
          sreturn = sreturn.replaceAll("'","‘");
          if (ctype.equals("B") || ctype.equals("R")) {
            // 取id
            String s_id = "";
            String s_text = "";
            if (!sreturn.equals("") && !sreturn.equals("|")) {
              String[] a = sreturn.split("\\|");
              s_id = a[0].trim();
              if (a.length > 1) s_text = a[1].trim();
            }
            sql_value.append(",'" + s_id + "','" + s_text + "'");
          }
          else if (ctype.equals("C") || ctype.equals("T")) {
            sql_value.append(",'" + sreturn + "'");
          }
          else if (ctype.equals("D")) {
            if (sreturn.equals("")) {
              sql_value.append(",null");
            }else{
              sql_value.append(",'" + sreturn + "'");
            }
          }
          else if (ctype.equals("N")) {
            sreturn = toSqlNumber(sreturn, "null");
            sql_value.append("," + sreturn );
            
          }
          else {
            sql_value.append(",'" + sreturn + "'");
          }
        }
      }
      sql = null;
      sql = new StringBuffer(sql_field.toString() + ") values " + sql_value.toString() + ")");
      // Executes one insert per row. The first failure stops the loop and is rethrown from the
      // catch below.
      formDirMga.execute(sql.toString());
    }
  } catch (Exception ex) {
    throw new Exception(ex.getMessage());
  }

  
  return;
}

/**
 * 修改用户自定义表单内容
 * @param formid String
 * @param mainid String
 * @param request HttpServletRequest
 * @param userid String
 * @throws Exception 
 */
public void editDefForm(String formid,String mainid,HttpServletRequest request,String userid) throws Exception {
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  if (formFieldMga == null) setFormFieldMga();
  // When no stored record exists for mainid, the call is handed to saveDefForm, which inserts
  // instead.
  List valuelist = formDirMga.getFormRecord(formid,mainid);
  if (valuelist == null || valuelist.size() < 1) {
    saveDefForm(formid,mainid,request,userid);
    return ;
  }

  Date ts=new Date();
  ts.setTime(System.currentTimeMillis());

  List fieldlist = formFieldMga.getUsedMainListByDir(formid);
  //  1、修改主表表名
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  String tableName = "";
    // Unlike saveDefForm, no null or blank check is made on the main table before its name is
    // read.
    tableName = formDirBean.getSysTable().getTaTable().trim();
  //  2、拼接update语句
  String sql_field = "update  " + tableName + " set ts='" + dataConvert.getParaValueDTOS2(ts) + "'";
  String sreturn = "";
  String sreturn_2 = "";
  // Builds "update T set ts='…',a='x',b_id='D01',b_text='Sales'…". Unlike saveDefForm, the request
  // values here are not trimmed.
  if (fieldlist != null && fieldlist.size() > 0) {
    Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      if (fieldBean.getSysField()==null) continue;
      String ctype = fieldBean.getSysField().getFdType().trim();
      sreturn = "";
      sreturn_2 = "";
      // R and B fields read the single parameter with the field's name and split it at the bar
      // into the _id and _text columns, in the same way as on insert.
      if (ctype.equals("R") || ctype.equals("B")) {
        // be 增加两个字段
        if (request.getParameter(fieldBean.getSysField().getFdName().trim())!=null) sreturn = request.getParameter(fieldBean.getSysField().getFdName().trim());
        sreturn = sreturn.replaceAll("'","‘");
        String s_id = "";
        String s_text = "";
        if (!sreturn.equals("") && !sreturn.equals("|")) {
          String[] a = sreturn.split("\\|");
          s_id = a[0].trim();
          if (a.length > 1) s_text = a[1].trim();
        }
        sql_field += "," + fieldBean.getSysField().getFdName().trim() +
                     "_id='" + s_id + "'," + fieldBean.getSysField().getFdName().trim() +
                     "_text='" + s_text + "'";
      }
      else {
        if (request.getParameter(fieldBean.getSysField().getFdName().trim())!=null) sreturn = request.getParameter(fieldBean.getSysField().getFdName().trim());
        sreturn = sreturn.replaceAll("'","‘");
        if (ctype.equals("C") || ctype.equals("T")) {
          sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
        }
        else if (ctype.equals("D")) {
          // An empty date sets the column to null.
          if (sreturn.equals("")) {
            sql_field += "," + fieldBean.getSysField().getFdName().trim() + "=null";
          }else{
            sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
          }
        }
        else if (ctype.equals("N")) {
        // An empty number sets the column to null, and unparsable text throws before the update
        // runs.
        sreturn = toSqlNumber(sreturn, "null");
          sql_field += "," + fieldBean.getSysField().getFdName().trim() + "=" + sreturn;
        }
        else {
          sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
        }
      }
    }
  }
  // The update targets every main-table row that has this mainid.
  String sql = sql_field + " where mainid='" + mainid + "'";
  formDirMga.execute(sql);
    Short dirType = formDirBean.getDirType() == null ? 0 : formDirBean.getDirType();
  // The child table is only touched for detail forms (dirType 1 or more) with a posted row count
  // of at least 1.
  if (dirType < 1) return ;
  
  // 修改子表
  // 取行数
  int data_rows = 0;
  if (request.getParameter("dyna_datarowsobj") != null) {
    data_rows = dataConvert.getParaValueInt(request.getParameter("dyna_datarowsobj").trim());
  }
  if (data_rows < 1) return;
//  取子表名
  String childTableName = "";
  if (formDirBean.getSysChild() == null) return ;
  childTableName = formDirBean.getSysChild().getTaTable().trim();
  if (childTableName.equals("")) return ;
//  先删除子表数据
  sql = "delete from " + childTableName + " where mainid='"+mainid.trim()+"'";
  try {
    formDirMga.execute(sql);
  } catch (Exception ex) {
    // 删除失败
    throw new Exception(ex.getMessage());
  }
  
//  取子表字段列表
  List childFdList = formFieldMga.getUsedChildListByDir(formid);
  try {
    for(int nRow=1;nRow<=data_rows ;nRow++) {
      // 取每行数据
        String dataid = mainid + nRow;
      sql_field = "insert into " + childTableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr";
      // Here child corpid and deptid are copied by subselect from the main-table row with the same
      // mainid, instead of the user lookup used on insert.
      String sql_value = "('" + dataid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "',(select corpid from " + tableName + " where mainid='" + mainid + "'),(select deptid from " + tableName + " where mainid='" + mainid + "')," + nRow;
      sreturn = "";
      if (childFdList != null && childFdList.size() > 0) {
        Iterator it = childFdList.iterator();
        SysFormField fieldBean;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          if (fieldBean.getSysField()==null) continue;
          String ctype = fieldBean.getSysField().getFdType().trim();
          String fdName = fieldBean.getSysField().getFdName().trim();
          if (ctype.equals("R") || ctype.equals("B")) {
            // be 增加两个字段
            sql_field += "," + fdName + "_id," + fdName + "_text";
          }
          else {
            sql_field += "," + fdName;
          }
          sreturn = "";
          // Row values again come from "<fdName>_<row>" parameters, with rows numbered from 1.
          if (request.getParameter(fdName +"_" + nRow) != null) {
            sreturn = request.getParameter(fdName+"_" + nRow).trim() ;
          }          
          sreturn = sreturn.replaceAll("'","‘");
          if (ctype.equals("B") || ctype.equals("R")) {
            // 取id
            String s_id = "";
            String s_text = "";
            if (!sreturn.equals("") && !sreturn.equals("|")) {
              String[] a = sreturn.split("\\|");
              s_id = a[0].trim();
              if (a.length > 1) s_text = a[1].trim();
            }
            sql_value += ",'" + s_id + "','" + s_text + "'";
          }
          else if (ctype.equals("C") || ctype.equals("T")) {
            sql_value += ",'" + sreturn + "'";
          }
          else if (ctype.equals("D")) {
            if (sreturn.equals("")) {
              sql_value += ",null";
            }else{
              sql_value += ",'" + sreturn + "'";
            }
          }
          else if (ctype.equals("N")) {
            sreturn = toSqlNumber(sreturn, "null");
            sql_value += "," + sreturn ;
          }
          else {
            sql_value += ",'" + sreturn + "'";
          }
        }
      }
      sql = sql_field + ") values " + sql_value + ")";
      formDirMga.execute(sql);
    }
  } catch (Exception ex) {
    throw new Exception(ex.getMessage());
  }
  
  return;
}


/**
 * 修改用户审批意见自定义表单内容
 * @param formid String
 * @param mainid String
 * @param rightlist List
 * @param request HttpServletRequest
 * @param userid String
 * @throws Exception 
 */
public void spdjSaveForm(String formid,String mainid,List rightlist,HttpServletRequest request,String userid) throws Exception {
  // Without rights, the method returns before anything else, including the insert fallback for a
  // missing record.
  if (rightlist==null || rightlist.size()==0) return;
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  if (formFieldMga == null) setFormFieldMga();
  List valuelist = formDirMga.getFormRecord(formid,mainid);
  if (valuelist == null || valuelist.size() < 1) {
    saveDefForm(formid,mainid,request,userid);
    return ;
  }

  Date ts=new Date();
  ts.setTime(System.currentTimeMillis());
  
  // updateflag becomes true when at least one main field appears in rightlist. Without one, the
  // main update is skipped entirely and ts is not changed.
  boolean updateflag=false;

  List fieldlist = formFieldMga.getUsedMainListByDir(formid);
  //  1、修改主表表名
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  String tableName = "";
    tableName = formDirBean.getSysTable().getTaTable().trim();
  //  2、拼接update语句
  String sql_field = "update " + tableName + " set ts='" + dataConvert.getParaValueDTOS2(ts) + "'";
  String sreturn = "";
  String sreturn_2 = "";
  if (fieldlist != null && fieldlist.size() > 0) {
    Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      if (fieldBean.getSysField()==null) continue;
      String ctype = fieldBean.getSysField().getFdType().trim();
      // Only fields whose id is in rightlist go into the update; the other columns keep their
      // stored values.
      if (isValueInList(rightlist,fieldBean.getFieldid().trim())) {
        updateflag=true;
        sreturn = "";
        sreturn_2 = "";
        if (ctype.equals("R") || ctype.equals("B")) {
          // be 增加两个字段
          if (request.getParameter(fieldBean.getSysField().getFdName().trim())!=null) sreturn = request.getParameter(fieldBean.getSysField().getFdName().trim());
          sreturn = sreturn.replaceAll("'","‘");
          String s_id = "";
          String s_text = "";
          if (!sreturn.equals("") && !sreturn.equals("|")) {
            String[] a = sreturn.split("\\|");
            s_id = a[0].trim();
            if (a.length > 1) s_text = a[1].trim();
          }
          sql_field += "," + fieldBean.getSysField().getFdName().trim() +
                       "_id='" + s_id + "'," + fieldBean.getSysField().getFdName().trim() +
                       "_text='" + s_text + "'";
        }
        else {
          if (request.getParameter(fieldBean.getSysField().getFdName().trim())!=null) sreturn = request.getParameter(fieldBean.getSysField().getFdName().trim());
          sreturn = sreturn.replaceAll("'","‘");
          if (ctype.equals("C") || ctype.equals("T")) {
            sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
          }
          else if (ctype.equals("D")) {
            if (sreturn.equals("")) {
              sql_field += "," + fieldBean.getSysField().getFdName().trim() + "=null";
            }else{
              sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
            }
          }
          else if (ctype.equals("N")) {
            // Here an empty number is written as 0, whereas every other save path writes null.
            sreturn = toSqlNumber(sreturn, "0");
            sql_field += "," + fieldBean.getSysField().getFdName().trim() + "=" + sreturn;
          }
          else {
            sql_field += "," + fieldBean.getSysField().getFdName().trim() + "='" + sreturn + "'";
          }          
        }
      }
    }
  }
  // The main update runs only if a permitted field was found.
  if (updateflag) {
    String sql = sql_field + " where mainid='" + mainid + "'";
    formDirMga.execute(sql);
  }
  Short dirType = formDirBean.getDirType() == null ? 0 : formDirBean.getDirType();
  // The detail part ignores rightlist: with a row count posted, all child rows are deleted and
  // rebuilt from the request.
  if (dirType < 1) return ;
  
  // 修改子表
  // 取行数
  int data_rows = 0;
  if (request.getParameter("dyna_datarowsobj") != null) {
    data_rows = dataConvert.getParaValueInt(request.getParameter("dyna_datarowsobj").trim());
  }
  if (data_rows < 1) return ;
//  取子表名
  String childTableName = "";
  if (formDirBean.getSysChild() == null) return ;
  childTableName = formDirBean.getSysChild().getTaTable().trim();
  if (childTableName.equals("")) return ;
//  先删除子表数据
  String sql = "delete from " + childTableName + " where mainid='"+mainid.trim()+"'";
  try {
    formDirMga.execute(sql);
  } catch (Exception ex) {
    // 删除失败
    throw new Exception(ex.getMessage());
  }
  
//  取子表字段列表
  List childFdList = formFieldMga.getUsedChildListByDir(formid);
  try {
    for(int nRow=1;nRow<=data_rows ;nRow++) {
      // 取每行数据
        String dataid = mainid + nRow;
      sql_field = "insert into " + childTableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr";
      // As in editDefForm, child corp and dept are taken from the main-table row by subselect.
      String sql_value = "('" + dataid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "',(select corpid from " + tableName + " where mainid='" + mainid + "'),(select deptid from " + tableName + " where mainid='" + mainid + "')," + nRow;
      sreturn = "";
      if (childFdList != null && childFdList.size() > 0) {
        Iterator it = childFdList.iterator();
        SysFormField fieldBean;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          if (fieldBean.getSysField()==null) continue;
          String ctype = fieldBean.getSysField().getFdType().trim();
          String fdName = fieldBean.getSysField().getFdName().trim();
          if (ctype.equals("R") || ctype.equals("B")) {
            // be 增加两个字段
            sql_field += "," + fdName + "_id," + fdName + "_text";
          }
          else {
            sql_field += "," + fdName;
          }
          sreturn = "";
          if (request.getParameter(fdName +"_" + nRow) != null) {
            sreturn = request.getParameter(fdName+"_" + nRow).trim() ;
          }          
          sreturn = sreturn.replaceAll("'","‘");
          if (ctype.equals("B") || ctype.equals("R")) {
            // 取id
            String s_id = "";
            String s_text = "";
            if (!sreturn.equals("") && !sreturn.equals("|")) {
              String[] a = sreturn.split("\\|");
              s_id = a[0].trim();
              if (a.length > 1) s_text = a[1].trim();
            }
            sql_value += ",'" + s_id + "','" + s_text + "'";
          }
          else if (ctype.equals("C") || ctype.equals("T")) {
            sql_value += ",'" + sreturn + "'";
          }
          else if (ctype.equals("D")) {
            if (sreturn.equals("")) {
              sql_value += ",null";
            }else{
              sql_value += ",'" + sreturn + "'";
            }
          }
          else if (ctype.equals("N")) {
            sreturn = toSqlNumber(sreturn, "null");
            sql_value += "," + sreturn ;
          }
          else {
            sql_value += ",'" + sreturn + "'";
          }
        }
      }
      sql = sql_field + ") values " + sql_value + ")";
      formDirMga.execute(sql);
    }
  } catch (Exception ex) {
    throw new Exception(ex.getMessage());
  }
  return;
}

/**
 * 引用参照
 * @param stable String
 * @param sfield String
 * @param svalue String
 * @param spkid String
 * @param spkvalue String
 * @param userid String
 * @return List
 */
public List getRefrenceList(String stable,String sfield,String svalue,
                            String spkid,String spkvalue,String userid) {
  if (formDirMga == null) setFormDirMga();
  // Passes every argument straight to the form directory manager, without checks.
  return formDirMga.getRefrenceList(stable, sfield, svalue, spkid, spkvalue, userid);
}

/**
 * 取某目录下的所有 itemList
 * @param formid String
 * @return List
 */
public List getFormFieldList(String formid) {
  if (formDirMga == null) setFormDirMga();
  // Returns null for a blank id or an unknown form. Otherwise it returns all used fields of the
  // form, not just the main-table ones.
  if (formid == null || formid.equals("")) return null;
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return null;
  }
  if (formFieldMga==null) setFormFieldMga();
  List fieldlist = formFieldMga.getUsedListByDir(formid);
  return fieldlist;
}

/**
 * 取表头字段模版的某目录下 列表字段明细的标题表头出来
 * @param fieldlist List
 * @param out JspWriter
 */
public void getFormFieldToTableHead(List fieldlist,JspWriter out){
  // Nothing is written for a null or empty list.
  if (fieldlist == null || fieldlist.size() < 1)  return;
  try{
    java.util.Iterator it=fieldlist.iterator();
    SysFormField fieldBean;

          while (it.hasNext()) {
            fieldBean = (SysFormField) it.next();
            // A header cell of width 90 is written for each field whose fdColdisp is 1, using the
            // field's label.
            if (fieldBean.getFdColdisp()==1){
              out.print("<th  class='th_own' width=90 >"+ fieldBean.getFdName().trim() + "</th>");
            }
          }

    out.flush();
    }catch (IOException ex) {
    }
}

/**
 * 取某目录下表头字段模版的 列表字段明细的数据行出来
 * @param fieldlist List
 * @param formid String
 * @param mainid String
 * @param out JspWriter
 */
public void getFieldValueToTable(List fieldlist,String formid,String mainid,JspWriter out) {
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  List valueList = null;
  if ( mainid!= null && !mainid.equals("")) {
    // A blank mainid leaves valueList null, and getFdValueFromList then returns "", so every cell
    // shows only &nbsp;.
    valueList = formDirMga.getFormRecord(formid,mainid);
  }
  
  try {
    java.util.Iterator it;
    if (fieldlist != null && fieldlist.size() > 0) {
        it = fieldlist.iterator();
        SysFormField fieldBean;
        while (it.hasNext()) {
          fieldBean = (SysFormField) it.next();
          // Fields without a SysField are skipped here, before the fdColdisp test.
          if (fieldBean.getSysField()==null) continue;
          // Uses the same fdColdisp test as getFormFieldToTableHead so the data cells line up
          // under its headers.
          if (fieldBean.getFdColdisp()==1){
            String ctype = fieldBean.getSysField().getFdType().trim();
            
            if (ctype.equals("N")) {
              // Numbers are right-aligned and written without outXML escaping. All other types go
              // through stringConvert.outXML.
              out.print("<td align=right>" +getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()) + "&nbsp;</td>");
            }
            else if (ctype.equals("C")) {
              out.print("<td>" +stringConvert.outXML(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim())) + "&nbsp;</td>");
            }
            else if (ctype.equals("D")) {
              out.print("<td>"+
                dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim()))) + "&nbsp;</td>");
            }
            else if (ctype.equals("R") || ctype.equals("B")) {
              // R and B cells show the stored display text from the "<name>_text" column, not the
              // id.
              out.print("<td>" +stringConvert.outXML(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() +"_text")) + "&nbsp;</td>");
            }
            else {
              out.print("<td>" +stringConvert.outXML(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim())) + "&nbsp;</td>");
            }
          }
        }
      }

  out.flush();
  }catch (IOException ex) {
  }

  return;
}

/**
 * 转成XML的格式
 * @param fieldlist List
 * @param formid String
 * @param mainid String
 * @return String
 */
public String getFieldValueToXML(List fieldlist,String formid,String mainid) {
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return "";
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return "";
  }
  List valueList = null;
  if ( mainid!= null && !mainid.equals("")) {
    valueList = formDirMga.getFormRecord(formid,mainid);
  }

  String outxml="";
  String svalue="";
  if (fieldlist != null && fieldlist.size() > 0) {
    java.util.Iterator it = fieldlist.iterator();
    SysFormField fieldBean;
    while (it.hasNext()) {
      fieldBean = (SysFormField) it.next();
      if (fieldBean.getSysField()==null) continue;
      String ctype = fieldBean.getSysField().getFdType().trim();
      // Builds a run of XML attributes, not a whole element, for example " amount='12'
      // dept='Sales'". Dates are reformatted, R/B use their _text value, and each value is escaped
      // with outXML.
      outxml=outxml+" "+fieldBean.getSysField().getFdName().trim() + "='" ;
      svalue="";
      if (ctype.equals("D")) {
        svalue=dataConvert.getParaValueDTOS(dataConvert.getParaValueDate(getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim())));
      }
      else if (ctype.equals("R") || ctype.equals("B")) {
        svalue=getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim() +"_text");
      }
      else {
        svalue=getFdValueFromList(valueList,fieldBean.getSysField().getFdName().trim());
      }
      outxml=outxml+ stringConvert.outXML(svalue) + "'" ;
    }
  }
  // Returns "" when the form is unknown or the id is blank, and also when the list is empty.
  return outxml;
}

/**
 * 判断字段在当前用户是否有权限写
 * @param rlist List
 * @param svalue String
 * @return boolean
 */
public boolean isValueInList(List rlist,String svalue) {
  boolean inflag = false;
  // A null or empty rights list, or a blank value, means no right.
  if (rlist == null || rlist.size() < 1) return inflag;
  if (svalue == null || svalue.equals("")) return inflag;
  TempTjhz bean;
  // Returns true at the first entry whose trimmed tjpkcode equals svalue case-insensitively, so
  // "FD01" matches " fd01". Null entries are skipped.
  for (int i = 0; inflag == false && i < rlist.size(); i++) {
    bean = (TempTjhz) rlist.get(i);
    if (bean!=null){
      if (bean.getTjpkcode().trim().toLowerCase().equals(svalue.trim().toLowerCase())) {
        inflag = true;
        break;
      }
    }
  }
  return inflag;
}

/**
 * 将数值型字段内容转成SQL数值
 * @param value String
 * @param emptyValue String
 * @return String
 */
private static String toSqlNumber(String value, String emptyValue) {
  // Null or blank input returns emptyValue unchanged. Callers pass either "null" or "0".
  String s = value == null ? "" : value.trim();
  if (s.equals("")) return emptyValue;
  // Otherwise the text is parsed as a BigDecimal and written back in its string form: " 12.50 "
  // becomes "12.50" and "1e3" becomes "1E+3". Text that does not parse throws
  // NumberFormatException to the caller.
  return new BigDecimal(s).toString();
}

/**
 * 判断字段名是否属于表单字段列表
 * @param fieldlist List
 * @param fdName String
 * @return boolean
 */
private boolean isFormField(List fieldlist, String fdName) {
  // Matches the trimmed name exactly (case-sensitive) against the SysField names in the list.
  // Fields without a SysField never match, and a null list or name gives false.
  if (fieldlist == null || fdName == null) return false;
  Iterator it = fieldlist.iterator();
  while (it.hasNext()) {
    SysFormField fieldBean = (SysFormField) it.next();
    if (fieldBean.getSysField() != null && fieldBean.getSysField().getFdName().trim().equals(fdName.trim())) return true;
  }
  return false;
}

/**
 * 输出自定义表单保存或编辑文档前的作业权限检查bo
 * @param formid String
 * @param out JspWriter
 */
public void outCheckFormMethod(String formid,JspWriter out) {
  if (formActMga==null) setFormActMga();
  try {
    out.print("<script>");
    out.print(" function fdsCheckForm()");
    out.print("{");
    String sActprog = " ";
    // The body of fdsCheckForm is script text taken from the form's action settings. When it is
    // blank, the function just returns true.
    sActprog = formActMga.getFormCheckMethod(formid);
    if (sActprog.trim().equals("")) sActprog=" return true;";
    out.print(sActprog);
    out.print("}");
    out.print("</script>");
    out.flush();
    }catch (IOException ex) {
    }
}

/**
 * 保存用户自定义表单内容
 * @param formid String
 * @param mainid String
 * @param xmlRoot Element
 * @param userid String
 * @throws Exception 
 */
public void saveDefFormXML(String formid,String mainid,Element xmlRoot,String userid) throws Exception {
  // Works like saveDefForm, but it reads values from an XML tree instead of request parameters.
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  if (formFieldMga == null) setFormFieldMga();
  List fieldlist = formFieldMga.getUsedMainListByDir(formid);
  // Both field lists are fetched up front and used only to decide which XML nodes are accepted.
  List childFdList = formFieldMga.getUsedChildListByDir(formid);

  Date ts=new Date();
  ts.setTime(System.currentTimeMillis());

  //  1、插入主表表名
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  String tableName = "";
  if (formDirBean.getSysTable()==null) return;
    tableName = formDirBean.getSysTable().getTaTable().trim();
    if (tableName.equals("")) return  ;
    
    if (userMga==null) setUserMga();
    BdUser userbean= userMga.findByID(userid);
    String usercorpid="";
    String userdeptid="";
    if (userbean!=null && userbean.getBdDept()!=null){
    	userdeptid=userbean.getBdDept().getDeptid().trim();
    	if (userbean.getBdDept().getBdCorp()!=null){
    		usercorpid=userbean.getBdDept().getBdCorp().getCorpid().trim();
    	}
    }

  //  2、拼接insert语句
  StringBuffer sql_field = new StringBuffer("insert into " + tableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr");
  // Uses the same nine fixed columns and user-derived corp/dept as saveDefForm, with dr 0 for the
  // main row.
  StringBuffer sql_value = new StringBuffer("('" + mainid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "','"+usercorpid+"','"+userdeptid+"',0");

  String sreturn = "";
 // 取mtable节点下面所有的节点
 NodeList nodeList = xmlRoot.getElementsByTagName("mtable").item(0).getChildNodes();
  // Walks the child nodes of the first mtable element. Each node gives fdName and fdType
  // attributes, and its trimmed text is the value. Nodes with an empty fdName, or whose name is
  // not a main field, are skipped. The type code comes from the XML attribute, not from the field
  // definition.
  for(Integer i=0;i<nodeList.getLength();i++){
    Node fdNode = nodeList.item(i);
    String fdName = xmlUtil.getAttribute(fdNode,"fdName");
    if (fdName.equals("") || !isFormField(fieldlist, fdName)) continue;
    String ctype = xmlUtil.getAttribute(fdNode,"fdType");
    sreturn=fdNode.getTextContent().trim();
    if (ctype.equals("R") || ctype.equals("B")) {
      // be 增加两个字段
      sql_field.append("," + fdName + "_id," + fdName + "_text");
    }
    else {
      sql_field.append("," + fdName);
    }
    // Value conversion follows the same rules as saveDefForm: ‘ in place of apostrophes, bar
    // splitting for R/B, null for an empty date or number.
    sreturn = sreturn.replaceAll("'","‘");
    if (ctype.equals("B") || ctype.equals("R")) {
      // 取id
      String s_id = "";
      String s_text = "";
      if (!sreturn.equals("") && !sreturn.equals("|")) {
        String[] a = sreturn.split("\\|");
        s_id = a[0].trim();
        if (a.length > 1) s_text = a[1].trim();
      }
      sql_value.append(",'" + s_id + "','" + s_text + "'");
    }
    else if (ctype.equals("C") || ctype.equals("T")) {
      sql_value.append(",'" + sreturn + "'");
    }
    else if (ctype.equals("D")) {
      if (sreturn.equals("")) {
        sql_value.append(",null");
      }else{
        sql_value.append(",'" + sreturn + "'");
      }
    }
    else if (ctype.equals("N")) {
      sreturn = toSqlNumber(sreturn, "null");
      sql_value.append("," + sreturn );     
    }
    else {
      sql_value.append(",'" + sreturn + "'");
    }  
  }

  StringBuffer sql = new StringBuffer(sql_field.toString() + ") values " + sql_value.toString() + ")");

  try {
    formDirMga.execute(sql.toString());
  }catch(Exception ex) {
    throw new Exception(ex.getMessage());
  }
    Short dirType = formDirBean.getDirType() == null ? 0 :formDirBean.getDirType();
  // Child rows are written only for detail forms.
  if (dirType< 1)  return;
  
  // 插入子表
//取子表名
  String childTableName = "";
  if (formDirBean.getSysChild() == null) return ;
  childTableName = formDirBean.getSysChild().getTaTable().trim();
  if (childTableName.equals("")) return ;
//  先删除子表数据
  sql = null;
  // Unlike the request-based paths, this delete does not depend on a row count. Every child row of
  // mainid is removed as soon as a child table is configured.
  sql = new StringBuffer("delete from " + childTableName + " where mainid='"+mainid.trim()+"'");
  try {
    formDirMga.execute(sql.toString());
  } catch (Exception ex) {
    // 删除失败
    throw new Exception(ex.getMessage());
  }
 
  //  插入子表
  NodeList childList = xmlRoot.getElementsByTagName("ctable").item(0).getChildNodes();
  
  // Each child node of the first ctable element is one row. Here i starts at 0, so the first row
  // gets dataid mainid+"0" and dr 0.
  for(Integer i=0;i<childList.getLength();i++){
    Node trNode = childList.item(i);
    
    // 取每行数据
      String dataid = mainid + i;
      sql_field=null;
      sql_value=null;
    sql_field = new StringBuffer("insert into " + childTableName + " (dataid,mainid,fatherid,ts,credate,userid,corpid,deptid,dr");
    // Child corp and dept come from the same user lookup as the main row.
    sql_value = new StringBuffer("('" + dataid + "','" + mainid + "','" + mainid + "','" + dataConvert.getParaValueDTOS2(ts) + "','" + dataConvert.getParaValueDTOS(ts) + "','" + userid + "','"+usercorpid+"','"+userdeptid+"'," + i);

    // Despite its name, nRow walks the cells of the current row. Cells whose fdName is not a child
    // field are skipped.
    for(int nRow=0;nRow<trNode.getChildNodes().getLength();nRow++){
      sreturn = "";
      Node tdNode = trNode.getChildNodes().item(nRow);
      String fdName = xmlUtil.getAttribute(tdNode,"fdName");
      if (fdName.equals("") || !isFormField(childFdList, fdName)) continue;
      String ctype = xmlUtil.getAttribute(tdNode,"fdType");
      sreturn=tdNode.getTextContent().trim() ;
      if (ctype.equals("R") || ctype.equals("B")) {
        // be 增加两个字段
        sql_field.append("," + fdName + "_id," + fdName + "_text");
      }
      else {
        sql_field.append("," + fdName);
      }      
      sreturn = sreturn.replaceAll("'","‘");
      if (ctype.equals("B") || ctype.equals("R")) {
        // 取id
        String s_id = "";
        String s_text = "";
        if (!sreturn.equals("") && !sreturn.equals("|")) {
          String[] a = sreturn.split("\\|");
          s_id = a[0].trim();
          if (a.length > 1) s_text = a[1].trim();
        }
        sql_value.append(",'" + s_id + "','" + s_text + "'");
      }
      else if (ctype.equals("C") || ctype.equals("T")) {
        sql_value.append(",'" + sreturn + "'");
      }
      else if (ctype.equals("D")) {
        if (sreturn.equals("")) {
          sql_value.append(",null");
        }else{
          sql_value.append(",'" + sreturn + "'");
        }
      }
      else if (ctype.equals("N")) {
        sreturn = toSqlNumber(sreturn, "null");
        sql_value.append("," + sreturn );
      }
      else {
        sql_value.append(",'" + sreturn + "'");
      }
      
    }
    
    sql = null;
    sql = new StringBuffer(sql_field.toString() + ") values " + sql_value.toString() + ")");
    // One insert is executed per row node.
    formDirMga.execute(sql.toString());
  }
  
  return;
}

/**
 * 修改用户自定义表单内容
 * @param formid String
 * @param mainid String
 * @param xmlRoot Element
 * @param userid String
 * @throws Exception
 */
public void editSaveFormXML(String formid,String mainid,Element xmlRoot,String userid) throws Exception {
  if (formDirMga == null) setFormDirMga();
  if (formid == null || formid.equals("")) return ;
  if (formFieldMga == null) setFormFieldMga();

  // When no record exists yet for mainid, the call is handed to saveDefFormXML.
  List valuelist = formDirMga.getFormRecord(formid,mainid);
  if (valuelist == null || valuelist.size() < 1) {
    saveDefFormXML(formid,mainid,xmlRoot,userid);
    return ;
  }

  Date ts=new Date();
  ts.setTime(System.currentTimeMillis());

  //  1、修改主表表名
  SysFormDir formDirBean = formDirMga.findByID(formid);
  if (formDirBean == null) {
    return ;
  }
  String tableName = "";
    // Only the main table name is needed; the update is filtered by mainid below.
    tableName = formDirBean.getSysTable().getTaTable().trim();
  //  2、拼接update语句
  String sql_field = "update  " + tableName + " set ts='" + dataConvert.getParaValueDTOS2(ts) + "'";
  String sreturn = "";
  List fieldlist = formFieldMga.getUsedMainListByDir(formid);
  List childFdList = formFieldMga.getUsedChildListByDir(formid);
  
 // 取mtable节点下面所有的节点
 NodeList nodeList = xmlRoot.getElementsByTagName("mtable").item(0).getChildNodes();

 // Main fields are updated from the mtable nodes under the same filter as saveDefFormXML. Nodes
 // that are absent leave their columns unchanged.
 for(Integer i=0;i<nodeList.getLength();i++){
    Node fdNode = nodeList.item(i);
    String fdName = xmlUtil.getAttribute(fdNode,"fdName");
    if (fdName.equals("") || !isFormField(fieldlist, fdName)) continue;
    String ctype = xmlUtil.getAttribute(fdNode,"fdType");
    if (ctype.equals("R") || ctype.equals("B")) {
      // be 增加两个字段
      sreturn=fdNode.getTextContent().trim();
      sreturn = sreturn.replaceAll("'","‘");
      String s_id = "";
      String s_text = "";
      if (!sreturn.equals("") && !sreturn.equals("|")) {
        String[] a = sreturn.split("\\|");
        s_id = a[0].trim();
        if (a.length > 1) s_text = a[1].trim();
      }
      sql_field += "," + fdName +
                   "_id='" + s_id + "'," + fdName +
                   "_text='" + s_text + "'";
    }
    else {
      sreturn=fdNode.getTextContent().trim();
      sreturn = sreturn.replaceAll("'","‘");
      if (ctype.equals("C") || ctype.equals("T")) {
        sql_field += "," + fdName + "='" + sreturn + "'";
      }
      else if (ctype.equals("D")) {
        if (sreturn.equals("")) {
          sql_field += "," + fdName + "=null";
        }else{
          sql_field += "," + fdName + "='" + sreturn + "'";
        }
      }
      else if (ctype.equals("N")) {
        sreturn = toSqlNumber(sreturn, "null");
        sql_field += "," + fdName + "=" + sreturn;
      }
      else {
        sql_field += "," + fdName + "='" + sreturn + "'";
      }          
    }
 }

  String sql = sql_field + " where mainid='" + mainid + "'";
  // All main-table rows with this mainid are updated, even if only ts changed.
  formDirMga.execute(sql);
  
  Short dirType = formDirBean.getDirType() == null ? 0 : formDirBean.getDirType();
  if (dirType < 1) return ;

  // 修改子表
//  取子表名
  String childTableName = "";
  if (formDirBean.getSysChild() == null) return ;
  childTableName = formDirBean.getSysChild().getTaTable().trim();
  if (childTableName.equals("")) return ;
  
  //  先把所有的deptid标切成"1"
  sql = "update "+childTableName+" set deptid='1' where mainid='"+mainid.trim()+"'";
  // Mark phase: every existing child row of mainid gets deptid '1'. Rows written below reset
  // deptid to '', and the final delete removes the rows still marked, so deptid doubles as a keep
  // flag here.
  try {
    formDirMga.execute(sql);
  } catch (Exception ex) {
    throw new Exception(ex.getMessage());
  }

//取子表tr名称
  NodeList childList = xmlRoot.getElementsByTagName("ctable").item(0).getChildNodes();

  String dataid = "";

for(Integer i=0;i<childList.getLength();i++){
    Node trNode = childList.item(i);

    // 判断是否为新的一行
    dataid=xmlUtil.getAttribute(trNode,"dataid");
    // The row's dataid attribute gets the same apostrophe replacement because it is placed inside
    // quoted SQL.
    dataid=dataid.replaceAll("'","‘");
    boolean bNewFlag=false;
    // A given dataid is looked up under this mainid, and the row counts as new when the count is
    // 0; it is then inserted with that dataid. A blank dataid always means a new row with an id
    // from IdFactory.getID("DATA").
    if (!dataid.equals("")){
      String sqlSearch="select count(*) as ncount from "+ childTableName + " where mainid='"+mainid.trim()+"' and dataid='"+dataid+"'";
      int nCount=formDirMga.getSqlCount(sqlSearch);
      bNewFlag=(nCount<1);
    }
    else{
      bNewFlag=true;
      dataid=IdFactory.getID("DATA");
    }
    // 修改拼接update语句
    String sql_update="update "+childTableName+" set ts='"+dataConvert.getParaValueDTOS2(ts) +"',deptid='',dr="+i ;
    //修改拼接insert语句
    sql_field = "insert into " + childTableName + " (dataid,mainid,fatherid,ts,credate,userid,dr,deptid";
    // The insert lists dr before deptid and leaves corpid unset. dr gets the row's position i and
    // deptid gets '', so the row survives the final delete.
    String sql_value = "('" + dataid + "','" + mainid + "','" + mainid + "','" +
                       dataConvert.getParaValueDTOS2(ts) + "','" +
                       dataConvert.getParaValueDTOS(ts) + "','" + userid + "'," +
                       i+",''";

    int nRow=0;
    // The row's cells are built into the insert and the update text at the same time. nRow
    // advances on the skip path as well as at the end, so every cell is visited once.
    while(nRow<trNode.getChildNodes().getLength()){
          sreturn = "";
          Node tdNode = trNode.getChildNodes().item(nRow);
          String fdName = xmlUtil.getAttribute(tdNode,"fdName");
          if (fdName.equals("") || !isFormField(childFdList, fdName)) {
            nRow++;
            continue;
          }
          String ctype = xmlUtil.getAttribute(tdNode,"fdType");

          sreturn=tdNode.getTextContent().trim() ;
          if (ctype.equals("R") || ctype.equals("B")) {
            // be 增加两个字段
            sql_field += "," + fdName + "_id," + fdName + "_text";
          }
          else {
            sql_field += "," + fdName;
        }
          sreturn = sreturn.replaceAll("'", "‘");
          if (ctype.equals("B") || ctype.equals("R")) {
            // 取id
            String s_id = "";
            String s_text = "";
            if (!sreturn.equals("") && !sreturn.equals("|")) {
              String[] a = sreturn.split("\\|");
              s_id = a[0].trim();
              if (a.length > 1) s_text = a[1].trim();
            }
            sql_value += ",'" + s_id + "','" + s_text + "'";
            sql_update += "," + fdName + "_id='" + s_id + "'," + fdName + "_text='" +
                          s_text + "'";
          } else if (ctype.equals("C") || ctype.equals("T")) {
            sql_value += ",'" + sreturn + "'";
            sql_update += "," + fdName + "='" + sreturn + "'";
          } else if (ctype.equals("D")) {
            if (sreturn.equals("")) {
              sql_value += ",null";
              sql_update += "," + fdName + "=null" ;
            } else {
              sql_value += ",'" + sreturn + "'";
              sql_update += "," + fdName + "='" + sreturn + "'" ;
            }
          } else if (ctype.equals("N")) {
            sreturn = toSqlNumber(sreturn, "null");
            sql_value += "," + sreturn;
            sql_update += "," + fdName + "=" + sreturn;
          } else {
            sql_value += ",'" + sreturn + "'";
            sql_update += "," + fdName + "='" + sreturn + "'" ;
          }        
          nRow++;
    }
    // New rows are inserted; existing rows are updated in place, which also clears their mark and
    // stores the new position in dr.
    if (bNewFlag) {
      sql = sql_field + ") values " + sql_value + ")";
      formDirMga.execute(sql);
    }
    else{
      // The update filters on dataid alone, not on mainid.
      sql_update=sql_update+ " where dataid='"+dataid +"'" ;
      formDirMga.execute(sql_update);
    }
  }

  // Sweep phase: rows still marked '1' were missing from the XML and are deleted. With stored rows
  // A, B and C and XML rows A plus one without a dataid, A is updated, the new row is inserted,
  // and B and C are removed.
  sql="delete from "+childTableName+" where mainid='"+mainid.trim()+"' and deptid='1'";
  formDirMga.execute(sql);

  return;
}

}
