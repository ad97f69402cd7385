package net.privatra.bsp.monitor;

/**
 * Root of the logger hierarchy.
 *
 */

public final class RootCategory
	extends Category
{
	//~ Constructors 

    public RootCategory(boolean flag)
	{
        // The root is always named "root"; the flag is applied after the name is set.
        super("root");
        setFlag(flag);
	}

}
