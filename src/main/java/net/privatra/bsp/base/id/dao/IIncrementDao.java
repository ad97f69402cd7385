/*
 * Supplies next sequence values as int, long or String, singly or in arrays of a given size, with
 * String variants keyed by organId.
 */
package net.privatra.bsp.base.id.dao;

public interface IIncrementDao{
    
    int nextIntValue();
    
    long nextLongValue();
    
    String  nextStringValue();
    
    String  nextStringValueByOrganId(String organId);
    
    int[]  nextIntValues(int size);
    
    long[]  nextLongValues(int size);
    
    String[]  nextStringValues(int size);
    
    String[] nextStringValueByOrganIds(String organId,int size);
    
}
