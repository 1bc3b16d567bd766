/*
 * Holds one WAC_CONF configuration row as five strings, which WacConfig.insertOrReplace writes
 * into CONF_GRP, CONF_CD, CONF_NM, CONF_VAL and CONF_ORDER in that order.
 */
package ghost.an.wallpaper.autochanger.dao;

public class DaoConfig {

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Variables Definition

	private String				grp				= ""						;
	private String				cd				= ""						;
	private String				nm				= ""						;
	private String				val				= ""						;
	private String				order			= ""						;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Definition of constructor
	public DaoConfig()
	{
	}

	/**
	 * Values are stored as given, so a null passed here stays null; escape passes null through,
	 * and string concatenation then writes it as the text null inside the SQL literal.
	 */
	public DaoConfig(
			String				grp			,
			String				cd			,
			String				nm			,
			String				val			,
			String				order		)
	{
		this.grp			=	grp			;
		this.cd				=	cd			;
		this.nm				=	nm			;
		this.val			=	val			;
		this.order			=	order		;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Definition of method

	@Override
	public String toString()
	{
		// Produces the class name followed by each field under a tab-padded label, for log output.
		String sb
		=	new StringBuilder()
		.append( this.getClass().getName() ).append( ", grp\t:" ).append( grp    ).append( ", cd\t\t:" ).append( cd    )
		.append( ", nm\t\t:"		).append( nm		).append( ", val\t:"		).append( val		)
		.append( ", order\t:"		).append( order		)
		.toString();

		return sb;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/// Getter/Setter

	public String getGrp() {
		return grp;
	}

	public void setGrp(String grp) {
		this.grp = grp;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
