/*
 * Maps each bindable variable name to a small integer id, which the binding classes' setVariable
 * methods compare against to pick the setter for an untyped value. The 55 constants cover every
 * value from 0 to 54 exactly once, so no two names share an id.
 */
package com.selvovel.btgame;

/**
 * Fields are sorted by name, not by value. As compile-time constants they are inlined into every
 * class that reads them, so a changed value takes effect only after those classes are rebuilt.
 */
public class BR {
  /**
   * No setVariable method shown tests for 0.
   */
  public static final int _all = 0;
  /**
   * 44 routes a value to setAccountmanagement in AccountManagementModelImpl.setVariable.
   */
  public static final int accountmanagement = 44;
  /**
   * 24 is the id ApplyRebateModelImpl.setVariable matches.
   */
  public static final int applyrebate = 24;
  /**
   * 28 is the id AwakenModelImpl.setVariable matches.
   */
  public static final int awaken = 28;
  public static final int bindphone = 15;
  public static final int buyaccount = 26;
  public static final int changepassword = 40;
  public static final int classify = 25;
  public static final int classifylist = 11;
  public static final int collection = 17;
  public static final int comment = 47;
  public static final int container = 1;
  public static final int coupon = 42;
  public static final int download = 9;
  public static final int economicalcard = 7;
  public static final int forgetpassword = 38;
  public static final int gamedetail = 36;
  public static final int gamelist = 4;
  public static final int gamemanagement = 22;
  public static final int gift = 2;
  public static final int giftdetail = 10;
  public static final int guide = 13;
  public static final int login = 31;
  public static final int main = 5;
  public static final int morelist = 6;
  public static final int my = 19;
  public static final int mydeal = 23;
  public static final int mygift = 3;
  public static final int orderdetail = 52;
  public static final int pay = 14;
  public static final int personal = 16;
  public static final int realname = 45;
  public static final int rebate = 43;
  public static final int rebateaccount = 33;
  public static final int rebatedetail = 12;
  public static final int rebatehint = 49;
  public static final int rebaterecord = 20;
  public static final int recommend = 29;
  public static final int recommendgame = 37;
  public static final int recovery = 30;
  public static final int recoveryaccount = 51;
  public static final int recoveryhint = 46;
  public static final int recoveryrecord = 18;
  public static final int regional = 27;
  public static final int register = 54;
  public static final int representation = 32;
  public static final int retrieve = 21;
  public static final int reward = 39;
  public static final int search = 34;
  public static final int sellaccount = 48;
  public static final int setting = 8;
  public static final int transaction = 50;
  public static final int transactiondynamics = 53;
  public static final int wallet = 41;
  public static final int web = 35;
}
