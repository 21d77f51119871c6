/*
 * Carries one coding-rule record between an HTML form and a Struts action: Struts builds the bean
 * through the no-arg constructor, copies each request parameter into the setter of the same name,
 * runs validate when the mapping asks for it, and the action then reads the values back through
 * the getters. The rule is a code, a name, an example and a level count, followed by five fixed
 * groups of type, length and separator, plus the fc and dr flags. Nothing is computed here, and
 * every getter returns exactly what its setter stored.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysBillroleForm
    extends ActionForm {
	/**
	 * ActionForm is Serializable, and a fixed UID keeps a stored instance, for example one held in
	 * session scope, readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 5798303163685480067L;
/**
 * Struts creates form beans by reflection, so this public constructor must take no arguments;
 * every field starts out null.
 */
public SysBillroleForm() {
  }

  /**
   * Record key of the rule; it is a String like the code and name, while all counts, lengths and
   * types are Short.
   */
  private String billroleid;
  /**
   * 编码规则编码
   */
  private String biCode;
  /**
   * 编码规则名称
   */
  private String biName;
  /**
   * 编码示例
   */
  private String biExample;
  /**
   * 编码级次
   */
  private Short biLevels;
  /**
   * 第1级类型
   */
  private Short biNo1Type;
  /**
   * 第1级长度
   */
  private Short biNo1Len;
  /**
   * 第1级分隔符
   */
  private String biNo1Sep;
  /**
   * 第2级类型
   */
  private Short biNo2Type;
  /**
   * 第2级长度
   */
  private Short biNo2Len;
  /**
   * 第2级分隔符
   */
  private String biNo2Sep;
  /**
   * 第3级类型
   */
  private Short biNo3Type;
  /**
   * 第3级长度
   */
  private Short biNo3Len;
  /**
   * 第3级分隔符
   */
  private String biNo3Sep;
  /**
   * 第4级类型
   */
  private Short biNo4Type;
  /**
   * 第4级长度
   */
  private Short biNo4Len;
  /**
   * 第4级分隔符
   */
  private String biNo4Sep;

  /**
   * 第5级类型
   */
  private Short biNo5Type;
  /**
   * 第5级长度
   */
  private Short biNo5Len;
  /**
   * 第5级分隔符
   */
  private String biNo5Sep;

  /**
   * 冻结状态: 0: 不冻结 1: 冻结
   */
  private Short fc;
  /**
   * 删除标识
   */
  private Short dr;

  /**
   * Returning null tells Struts there are no errors, so the request goes on to the action without
   * any field checks here.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public String getBiCode() {
    return biCode;
  }

  public void setBiCode(String biCode) {
    this.biCode = biCode;
  }

  public String getBiExample() {
    return biExample;
  }

  public void setBiExample(String biExample) {
    this.biExample = biExample;
  }

  /**
   * The bean always has five level groups whatever biLevels holds; nothing in this class links the
   * count to which groups are filled.
   */
  public Short getBiLevels() {
    return biLevels;
  }

  public void setBiLevels(Short biLevels) {
    this.biLevels = biLevels;
  }

  public String getBillroleid() {
    return billroleid;
  }

  public void setBillroleid(String billroleid) {
    this.billroleid = billroleid;
  }

  public String getBiName() {
    return biName;
  }

  public void setBiName(String biName) {
    this.biName = biName;
  }

  /**
   * Each level is a triple with the same number: biNo1Type, biNo1Len and biNo1Sep belong together,
   * and so on up to biNo5. The separator is a String, so it may be empty or longer than one
   * character.
   */
  public Short getBiNo1Len() {
    return biNo1Len;
  }

  public void setBiNo1Len(Short biNo1Len) {
    this.biNo1Len = biNo1Len;
  }

  public String getBiNo1Sep() {
    return biNo1Sep;
  }

  public void setBiNo1Sep(String biNo1Sep) {
    this.biNo1Sep = biNo1Sep;
  }

  public Short getBiNo1Type() {
    return biNo1Type;
  }

  public void setBiNo1Type(Short biNo1Type) {
    this.biNo1Type = biNo1Type;
  }

  public Short getBiNo2Len() {
    return biNo2Len;
  }

  public void setBiNo2Len(Short biNo2Len) {
    this.biNo2Len = biNo2Len;
  }

  public String getBiNo2Sep() {
    return biNo2Sep;
  }

  public void setBiNo2Sep(String biNo2Sep) {
    this.biNo2Sep = biNo2Sep;
  }

  public Short getBiNo2Type() {
    return biNo2Type;
  }

  public void setBiNo2Type(Short biNo2Type) {
    this.biNo2Type = biNo2Type;
  }

  public Short getBiNo3Len() {
    return biNo3Len;
  }

  public void setBiNo3Len(Short biNo3Len) {
    this.biNo3Len = biNo3Len;
  }

  public String getBiNo3Sep() {
    return biNo3Sep;
  }

  public void setBiNo3Sep(String biNo3Sep) {
    this.biNo3Sep = biNo3Sep;
  }

  public Short getBiNo3Type() {
    return biNo3Type;
  }

  public void setBiNo3Type(Short biNo3Type) {
    this.biNo3Type = biNo3Type;
  }

  public Short getBiNo4Len() {
    return biNo4Len;
  }

  public void setBiNo4Len(Short biNo4Len) {
    this.biNo4Len = biNo4Len;
  }

  public String getBiNo4Sep() {
    return biNo4Sep;
  }

  public void setBiNo4Sep(String biNo4Sep) {
    this.biNo4Sep = biNo4Sep;
  }

  public Short getBiNo4Type() {
    return biNo4Type;
  }

  public void setBiNo4Type(Short biNo4Type) {
    this.biNo4Type = biNo4Type;
  }

  public Short getBiNo5Len() {
    return biNo5Len;
  }

  public void setBiNo5Len(Short biNo5Len) {
    this.biNo5Len = biNo5Len;
  }

  public String getBiNo5Sep() {
    return biNo5Sep;
  }

  public void setBiNo5Sep(String biNo5Sep) {
    this.biNo5Sep = biNo5Sep;
  }

  public Short getBiNo5Type() {
    return biNo5Type;
  }

  public void setBiNo5Type(Short biNo5Type) {
    this.biNo5Type = biNo5Type;
  }

  public Short getDr() {
    return dr;
  }

  public void setDr(Short dr) {
    this.dr = dr;
  }

  public Short getFc() {
    return fc;
  }

  public void setFc(Short fc) {
    this.fc = fc;
  }
}
