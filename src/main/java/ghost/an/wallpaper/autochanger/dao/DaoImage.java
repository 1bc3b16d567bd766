/*
 * Holds the state of one cell in the image picker: a display name, an absolute file path, whether
 * the entry is a folder, and whether the user has checked it. Every field starts as an empty
 * string or false, so a new instance is an unchecked, non-folder entry with no name or path.
 */
package ghost.an.wallpaper.autochanger.dao;

/**
 * One cell of the image picker: a folder (dir) or an image with its file path, and whether it is
 * checked for saving.
 */
public class DaoImage {

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Variables Definition

	private String				name			= ""						;
	private String				path			= ""						;
	private boolean				dir				= false						;
	/**
	 * The picker flips check each time the user taps an image cell. Saving then writes out only
	 * the checked images.
	 */
	private boolean				check			= false						;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Definition of method

	@Override
	public String toString()
	{
		// Prints the runtime class name followed by each field and its label, separated by a tab.
		// For example, a checked image prints as "..., name\t:p1.jpg, path\t:..., dir\t:false,
		// check\t:true".
		String sb
		=	new StringBuilder()
		.append( this.getClass().getName() ).append( ", name\t:" ).append( name  ).append( ", path\t:" ).append( path  )
		.append( ", dir\t:"		).append( dir		).append( ", check\t:"		).append( check		)
		.toString();

		return sb;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Getter/Setter

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
