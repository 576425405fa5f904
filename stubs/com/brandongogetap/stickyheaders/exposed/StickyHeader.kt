// Stand-in for StickyHeader of com.brandongogetap:stickyheaders (not served): marks an adapter item
// that is a section header.
package com.brandongogetap.stickyheaders.exposed

interface StickyHeader
