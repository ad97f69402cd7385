/*
 * Prints a labelled int or char argument; TestList calls both methods with a char.
 */
package net.privatra.bsp.permit.pap.test;

class Parent
{
  public void test1(int i)
  {
    System.out.println("int i :" + i);
  }

  public void test2(char c)
  {
      
    System.out.println("char c :" + c);
  }
}
