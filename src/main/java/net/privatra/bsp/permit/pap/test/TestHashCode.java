/*
 * Defines a class whose equality and hash code both depend only on number. Its main prints a
 * square root and a static field.
 */
package net.privatra.bsp.permit.pap.test;

public class TestHashCode {
	int number;

	int 每_i = 1;
  static int x;
  static int y;
	TestHashCode(int num) {
		number = num;
	}

	/**
	 * This agrees with equals: instances with the same number are equal and share a hash, so h1
	 * and h2 below count as one key in hash collections.
	 */
	public int hashCode() {
		return number;
	}

	public boolean equals(Object o) {
		if ((o instanceof TestHashCode)
				&& (number == ((TestHashCode) o).number))
			return true;
		else
			return false;
	}
   public int test1(){
    return 1;
  }
  public void fir(int i){
      for (int k=0;k<10;k++) {
      }
 }
  public class Test{
    int x=1;
    int y=1;
  }

	public static void main(String[] args) {
    TestHashCode h1 = new TestHashCode(1);
    TestHashCode h2 = new TestHashCode(1);
		
		int a = 3;
		int b = 4;
    byte bb = 3;
    short sh=3;
    char ch = 3;
    float f = 3.1f;
    // sqrt(9 + 16) prints as 5.0.
    double c=java.lang.Math.sqrt(a*a+b*b);
    System.out.println("------------c:"+c);
    char s[] = {'1','2'};
    char ff[] = {'1','2'};
    s[0]='3';
      // The static y is not assigned in this class, so this prints its default value, 0.
      System.out.println(y);
       }

}
