/*
 * Calls Parent's print methods with a char, then runs a switch on a static field.
 */
package net.privatra.bsp.permit.pap.test;

public class TestList{
  static int i;

  public static void main(String[] args) {
    Parent test=new Parent();
    long l =3;
    boolean b=true;
    // The char widens to int, so this prints "int i :97".
    test.test1('a');
    test.test2('a');
    // i is a static field left at 0, and the switch has only a default branch, so b becomes false.
    switch (i){
      default: b=false;break;
    }
    
  }
}
