package net.privatra.bsp.monitor;

/**
 * Factory for creating log categories
 *
 */

public class CategoryFactory
{
	//~ Constructors 
	// Private constructor to prevent instantiation
    private CategoryFactory()
	{
	}

	//~ Methods 

	/**
	 * Creates a new log category with the given name
	 */
	public static Category makeNewLoggerInstance(String name)
	{
		// Always returns a new Category; it never looks up an existing one.
		return new Category(name);
	}
}
