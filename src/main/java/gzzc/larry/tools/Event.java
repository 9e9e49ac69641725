/*
 * Pairs an integer tag with an arbitrary payload object, which only the constructor sets and the
 * getters read.
 */
package gzzc.larry.tools;

/** * 事件  */
public class Event {
    public static class EventObject{
    	private Object obj;
    	private int tag;
    	
		public EventObject(int tag,Object obj){
    		this.obj = obj;
    		this.tag = tag;
    	}
    	
    	public Object getObject(){
    		return this.obj;
    	}
    	
    	public int getTag(){
    		return this.tag;
    	}
    }
}
