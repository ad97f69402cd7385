/*
 * Wraps the stored help definition so that every getter returns the empty string in place of a
 * null field, letting callers use the values directly without null checks. toString, by contrast,
 * reads the raw fields and lists all fifteen as single-quoted key/value pairs inside braces.
 */
package net.privatra.help.comhelp.view;

import java.io.Serializable;

import net.privatra.help.comhelp.data.PubComhelp;

public class PubComhelpView extends PubComhelp implements Serializable {
   
    /**
     * Each getter reads the inherited field directly and maps only null to the empty string; any
     * other value, including whitespace, is returned as stored.
     */
    public String getHelpId() {
        return (this.helpId==null) ? "":this.helpId;
    }    
    
    public String getHelpTitle() {
        return (this.helpTitle==null) ? "":this.helpTitle;
    }
    
    public String getHelpSql() {
        return (this.helpSql==null) ? "":this.helpSql;
    }

        public String getIdField() {
            return (this.idField==null) ? "":this.idField;
    }

        public String getNameField() {
            return (this.nameField==null) ? "":this.nameField;
    }

        public String getShowField() {
            return (this.showField==null) ? "":this.showField;
    }

        public String getReturnField() {
            return (this.returnField==null) ? "":this.returnField;
    }

        public String getShearchField() {
            return (this.shearchField==null) ? "":this.shearchField;
    }

    public String getShowName() {
        return (this.showName==null) ? "":this.showName;
    }

      public String getHelpTable() {
        return (this.helpTable==null) ? "":this.helpTable;
    }

       public String getHelpNote() {
        return (this.helpNote==null) ? "":this.helpNote;
    }
     public String getDatasource() {
        return (this.datasource==null) ? "":this.datasource;
    }

     public String getNote() {
        return (this.note==null) ? "":this.note;
    }

     public String getNote2() {
        return (this.note2==null) ? "":this.note2;
    }
    
    public String getNote3() {
        return (this.note3==null) ? "":this.note3;
    }

    /**
     * Unlike the getters, this reads the fields themselves, so a null value prints as the text
     * null. For example, helpId "H1" with helpTitle unset gives " { 'helpId':'H1',
     * 'helpTitle':'null', …" and so on through note3, closed by "'}".
     */
    public String toString() {
        StringBuffer st = new StringBuffer();
        
        st.append(" { 'helpId':'"+this.helpId);
        st.append("', 'helpTitle':'"+this.helpTitle);
        st.append("', 'helpSql':'"+this.helpSql);
        st.append("', 'idField':'" +this.idField);
        st.append("', 'nameField':'" +this.nameField);
        st.append("', 'showField':'" +this.showField);
        st.append("', 'returnField':'" +this.returnField);
        st.append("', 'shearchField':'" +this.shearchField);
        st.append("', 'showName':'" +this.showName);
        st.append("', 'helpTable':'" +this.helpTable);
        st.append("', 'helpNote':'" +this.helpNote);
        st.append("', 'datasource':'" +this.datasource);
        st.append("', 'note':'" +this.note);
        st.append("', 'note2':'" +this.note2);
        st.append("', 'note3':'" +this.note3);
        // Closes the quote opened for note3 and then the brace opened before helpId.
        st.append("'}");
        return st.toString();
    }
}
