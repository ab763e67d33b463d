#!/bin/sh
# Compiles src/main/res + AAR res with Debian's aapt v1 into target/app.ap_ for Robolectric,
# unpacks AAR classes into target/classes and compiles the library R classes.
set -e
T=target X=target/aar-x G=target/r-gen FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $X $G $T/pub; mkdir -p $X $G $T/pub/values $T/classes
S=
for f in $T/aars/*.aar; do
  d=$X/$(basename $f .aar); unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] || continue
  rm -rf $d/res/*-v3[0-9]*   # framework-res.apk is API 29: drop v30+ resources
  sed -i 's|"@id/|"@+id/|g' $d/res/layout*/*.xml 2>/dev/null || true   # forward id refs
  V=$d/res/values/values.xml
  if [ -f $V ]; then
    # aapt v1: no android:lStar (API 31), no <id> shorthand, no format= on android: attrs
    sed -i -e '/<attr name="android:lStar"\/>/d' -e 's|<id name=|<item type="id" name=|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|' $V
    # aapt2-only <macro>: inline the value (all ?attr/...) at each @macro/ use, then drop it
    sed -n 's|.*<macro name="\([^"]*\)">\(.*\)</macro>.*|s#@macro/\1\\([^a-z0-9_]\\)#\2\\1#g|p' $V > $X/m.sed
    [ -s $X/m.sed ] && sed -i '/<macro /d' $V && grep -rl '@macro/' $d/res | xargs sed -i -f $X/m.sed
  fi
  S="$S -S $d/res"
  [ -f $d/R.txt ] && echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1) $d/R.txt" >> $X/libs
done
# public.xml pins the committed R ids; ids get an <item> (aapt v1 ignores @+id for this check),
# other types only if src/main/res defines them (aapt v1 errors on undefined public symbols)
R=src/main/java/com/example/ctiosumembershipportal/R.java
{ echo "<resources>"
  awk '/static final class/{t=$5} /public static int /{sub(/;/,"",$6); print t, $4, $6}' $R \
    src/main/java/androidx/lifecycle/runtime/R.java | while read t n v; do
    [ $t = style ] && n=$(echo $n | tr _ .)
    if [ $t = id ]; then echo "<item type=\"id\" name=\"$n\"/>"
    elif ! ls src/main/res/$t*/$n.* >/dev/null 2>&1 &&
         ! grep -Eqs "<([a-z]+-)?$t name=\"$n\"" src/main/res/values*/*.xml; then continue; fi
    echo "<public type=\"$t\" name=\"$n\" id=\"$v\"/>"
  done
  echo "</resources>"; } > $T/pub/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S $T/pub -S src/main/res $S \
  -F $T/app.ap_ -J $X --output-text-symbols $T   # -J needed for R.txt
# library R classes: the AAR's own symbols with the ids from target/R.txt (committed R's are skipped)
while read pkg rtxt; do
  case $pkg in com.example.ctiosumembershipportal|androidx.lifecycle.runtime) continue; esac
  mkdir -p $G/$pkg; awk -v p=$pkg 'NR==FNR { s=$0; sub(/^[^{]*/, "", s); v[$2" "$3] = $1=="int" ? $4 : s; next }
    BEGIN { print "package " p "; public final class R {" }
    { k=$2" "$3; if (!(k in v)) { sub(/_android_/, "_", k); if (!(k in v)) next }   # _android_lStar -> _lStar
      if ($2 != t) { if (t) print "}"; t=$2; print "public static final class " t " {" }
      print "public static final " $1 " " $3 " = " v[k] ";" }
    END { if (t) print "}"; print "}" }' $T/R.txt $rtxt > $G/$pkg/R.java
done < $X/libs
javac -nowarn -d $T/classes $G/*/R.java
# Robolectric binary resources: tell it where the aapt-built apk and the manifest are
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.ctiosumembershipportal\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
