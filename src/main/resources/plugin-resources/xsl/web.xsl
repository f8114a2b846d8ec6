<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies the source pages (document/head, document/body) through unchanged. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <!-- Relative path from the page to the site root, set per page by SnippetTransformer. -->
    <xsl:param name="wwwRootDir" select="'.'"/>

    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()"/>
        </xsl:copy>
    </xsl:template>

</xsl:stylesheet>
