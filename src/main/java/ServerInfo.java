/**
 * Holds one server's name and realmlist text as a mutable pair, read and replaced through its
 * getters and setters.
 */
public class ServerInfo {
	private String name, realmlistInfo;
	
	public ServerInfo(String name, String info) {
		this.name = name;
		realmlistInfo = info;
	}
	
	public String getName() {
		return name;
	}
	
	public String getRealmlist() {
		return realmlistInfo;
	}
	
	public void setName(String newName) {
		name = newName;
	}
	
	public void setRealmlist(String newInfo) {
		realmlistInfo = newInfo;
	}
}
