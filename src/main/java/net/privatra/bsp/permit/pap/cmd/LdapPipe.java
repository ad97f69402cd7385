package net.privatra.bsp.permit.pap.cmd;

import java.sql.Connection;

import org.apache.commons.logging.Log;

public class LdapPipe {
    protected Connection _dbConnection;

    private static Log log = null;

    public LdapPipe() {
        throw new Error("Unresolved compilation problems: \n"
                + "\tThe import net.privatra.adaptor cannot be resolved\n"
                + "\tThe import org.openadaptor cannot be resolved\n"
                + "\tThe import org.openadaptor cannot be resolved\n"
                + "\tThe import org.openadaptor cannot be resolved\n"
                + "\tThe import org.openadaptor cannot be resolved\n"
                + "\tAbstractSimplePipe cannot be resolved to a type\n"
                + "\tDBSinkSQLGenerator cannot be resolved to a type\n"
                + "\tDataObject cannot be resolved to a type\n"
                + "\tDataObject cannot be resolved to a type\n"
                + "\tPipelineException cannot be resolved to a type\n"
                + "\tSimpleDataObject cannot be resolved to a type\n"
                + "\tSimpleDataObject cannot be resolved to a type\n");
    }

    private static int length(String str) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private static boolean isLetter(char c) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static String subString(String str, int length, String encoding) {
        throw new Error("Unresolved compilation problem: \n");
    }

}
