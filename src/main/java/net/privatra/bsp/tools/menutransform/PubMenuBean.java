/*
 * Carries one menu record: integer id, parent and sequence, string text and function fields, and
 * two string fields, newId and newParent, that stand apart from the integer ones. The class has
 * only accessors and a toString that prints the fields as name=value pairs.
 */
package net.privatra.bsp.tools.menutransform;

public class PubMenuBean {
	/**
	 * Left unset, Id is 0, since Java gives int fields 0 by default.
	 */
	int Id;
	String Text = null;;
	String Title = null;;
	String Type = null;;
	String Function1 = null;;
	String Function2 = null;;
	String Target = null;;
	/**
	 * Parent and Seq are ints, so unset values read as 0 rather than null.
	 */
	int Parent;
	int Seq;
	String Options = null;;

	/**
	 * newId and newParent are kept apart from Id and Parent; setting one pair never changes the
	 * other.
	 */
	String newId = null;
	String newParent = null;

	public String getFunction2() {
		return Function2;
	}

	public void setFunction2(String function2) {
		Function2 = function2;
	}

	public String getFunction1() {
		return Function1;
	}

	public void setFunction1(String function1) {
		Function1 = function1;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getOptions() {
		return Options;
	}

	public void setOptions(String options) {
		Options = options;
	}

	public int getParent() {
		return Parent;
	}

	public void setParent(int parent) {
		Parent = parent;
	}

	public int getSeq() {
		return Seq;
	}

	public void setSeq(int seq) {
		Seq = seq;
	}

	public String getTarget() {
		return Target;
	}

	public void setTarget(String target) {
		Target = target;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getNewParent() {
		return newParent;
	}

	public void setNewParent(String newParent) {
		this.newParent = newParent;
	}
	
	/**
	 * Each pair is followed by a space and the text ends with a newline, so several beans joined
	 * together print one per line; null fields print as the word null.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Id=").append(Id).append(" ");
		sb.append("Text=").append(Text).append(" ");
		sb.append("Title=").append(Title).append(" ");
		sb.append("Type=").append(Type).append(" ");
		sb.append("Function1=").append(Function1).append(" ");
		sb.append("Target=").append(Target).append(" ");
		sb.append("Parent=").append(Parent).append(" ");
		sb.append("Seq=").append(Seq).append(" ");
		sb.append("Options=").append(Options).append(" ");
		sb.append("newId=").append(newId).append(" ");
		sb.append("newParent=").append(newParent).append("\n");
		return sb.toString();
	}
	

}
