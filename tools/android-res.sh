#!/usr/bin/env bash
# Android glue for a plain Maven build (run by exec-maven-plugin in generate-sources).
#
#   android-res.sh <aars.txt> <app.package> [<project.basedir>]
#
# <aars.txt> lists the .aar files of all dependencies (':'-separated, Maven's
# resolution order), written by maven-dependency-plugin:build-classpath with
# includeTypes=aar. For each AAR this script
#   * unzips classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac
#     and surefire all see the classes (target/classes is on every class path);
#   * keeps res/ and reads the package name from AndroidManifest.xml.
# Then it runs Debian's aapt (v1) once over src/main/res + every library res/:
#   * R.java for the app package and, via --extra-packages, for every library
#     package -> target/generated-sources/r
#   * target/android/resources.ap_ (binary resources for Robolectric)
#   * target/android/AndroidManifest.xml (the manifest Robolectric reads)
#   * target/generated-test-resources/android/com/android/tools/test_config.properties
# Needs: bash, unzip, aapt, /usr/share/android-framework-res/framework-res.apk
#   (apt-get install aapt android-framework-res unzip)
set -euo pipefail

AARS_FILE=$(readlink -f "$1")
APP_PKG=$2
BASEDIR=$(readlink -f "${3:-.}")
cd "$BASEDIR"

FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MIN_SDK=${ANDROID_MIN_SDK:-21}
TARGET_SDK=${ANDROID_TARGET_SDK:-29}   # framework-res.apk of Debian's aapt is API 29

T=$(realpath -m --relative-to="$BASEDIR" "${BUILD_DIR:-target}")   # the build folder (pom.xml build.dir)
WORK=$T/android/aar           # unpacked AARs
PATCHED=$T/android/res-patched # library res/ after the aapt-v1 fixes
GEN=$T/generated-sources/r
OUT=$T/android
CLASSES=$T/classes
TESTRES=$T/generated-test-resources/android/com/android/tools
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-res.sh: $MANIFEST missing" >&2; exit 1; }

# ---- up-to-date check: same AAR list, no app res/manifest newer than the last run
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && cmp -s "$AARS_FILE" "$OUT/aars.txt" && [ -d "$CLASSES" ] \
   && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] && [ -f "$TESTRES/test_config.properties" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi

if [ -f "$OUT/aars.txt" ] && ! cmp -s "$AARS_FILE" "$OUT/aars.txt"; then
  echo "android-res.sh: the AAR set changed; classes of removed AARs stay in $CLASSES until 'mvn clean'" >&2
fi
rm -rf "$WORK" "$PATCHED" "$GEN" "$OUT/resources.ap_" "$OUT/rtxt"
mkdir -p "$WORK" "$PATCHED" "$GEN" "$OUT" "$CLASSES" "$TESTRES"

# unzip quietly; exit code 11 only means "an -x pattern matched nothing"
uz() {
  local rc=0 log
  log=$(unzip -qq -o "$@" 2>&1) || rc=$?
  [ -z "$log" ] || grep -v 'excluded filename not matched' <<<"$log" >&2 || true
  [ $rc -eq 0 ] || [ $rc -eq 11 ]
}

# aapt v1 only knows an id after it met '@+id/x'; aapt2 lets '@id/x' come first
# (forward references inside a layout or a navigation graph). Declare every
# '@+id/x' of a res/ folder up front in values/aapt1_ids.xml.
declare_ids() {
  local res=$1 ids
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$res" --include='*.xml' | sed 's#@+id/##' | sort -u || true)
  [ -n "$ids" ] || return 0
  mkdir -p "$res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    sed 's#.*#    <item type="id" name="&"/>#' <<<"$ids"
    echo '</resources>'; } > "$res/values/aapt1_ids.xml"
}

inline_macros() {
  perl -e '
    use File::Find; my $res = shift; my (%m, @files);
    find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
    for my $f (@files) { open my $h, "<", $f or die; local $/; my $s = <$h>; close $h;
      while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2; } }
    for (1..10) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge; } }
    for my $f (@files) { open my $h, "<", $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
      $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\n?}{}gs;
      $s =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
      if ($s ne $o) { open my $w, ">", $f or die; print $w $s; close $w; } }' "$1"
}

# ---- 1. unpack AARs
RES_ARGS=()
PKGS=()
n=0
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  n=$((n+1))
  name=$(printf '%03d_%s' "$n" "$(basename "$aar" .aar)")
  d=$WORK/$name
  uz "$aar" -d "$d" -x 'jni/*' 'lint.jar' 'proguard.txt' 'public.txt' 'annotations.zip'
  # classes -> target/classes (META-INF/*.kotlin_module names are per library, keep them)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && uz "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # ---- fixes for aapt v1 (made for API 29, before AAPT2 syntax):
    #  * <id name="x"/>                         -> <item type="id" name="x"/>
    #  * <attr format="f" name="android:x"/>     -> <attr name="android:x"/> (no re-typing of framework attrs)
    #  * android:lStar (API 31) does not exist in the API 29 framework -> drop it
    #  * <dimen name="x">30%</dimen>              -> <item type="dimen" format="fraction">
    #  * res/*-v30 and newer (API 30+ only resources, e.g. material's color-v31 dynamic
    #    colours using @android:color/system_*): aapt v1 links against API 29 -> drop them
    #    (Robolectric then uses the default resources, as on an API 29 device)
    cp -r "$d/res" "$PATCHED/$name"
    find "$PATCHED/$name" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
      -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    for f in $(grep -rlE '<id |name="android:[A-Za-z]+" format=|format="[a-z|]+" name="android:|android:lStar|%p?</dimen>' "$PATCHED/$name" || true); do
      sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' \
        -e 's#<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e '/<item name="android:lStar">/d' "$f"
    done
    # <macro> (AAPT2, material >= 1.8): inline every @macro/x, then drop the <macro>s
    if grep -rqs '<macro ' "$PATCHED/$name"; then inline_macros "$PATCHED/$name"; fi
    declare_ids "$PATCHED/$name"
    RES_ARGS+=(-S "$PATCHED/$name")
  fi
  # every library package gets an R class (library classes reference their own R)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    PKGS+=("$pkg")
    mkdir -p "$OUT/rtxt"
    if [ -f "$d/R.txt" ]; then cat "$d/R.txt" >> "$OUT/rtxt/$pkg"; else echo '*' >> "$OUT/rtxt/$pkg"; fi
  fi
done < <(tr ':' '\n' < "$AARS_FILE")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# ---- 2. the manifest Robolectric reads (no manifest merger: library <provider>s etc. are not merged)
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
sed -i "s/\${applicationId}/$APP_PKG/g" "$OUT/AndroidManifest.xml"

# ---- 3. the app's res/: aapt v1 has no 'navigation' resource type, so stage a
#         copy with res/navigation*/ moved to res/xml*/ and @navigation/ -> @xml/;
#         R.navigation is added back to R.java below (same ids as R.xml)
APP_RES_ARGS=()
NAV_NAMES=()
if [ -d "$APP_RES" ]; then
  STAGED=$OUT/app-res
  rm -rf "$STAGED"; cp -r "$APP_RES" "$STAGED"
  for nd in "$STAGED"/navigation "$STAGED"/navigation-*; do
    [ -d "$nd" ] || continue
    xd="$STAGED/xml${nd##*/navigation}"; mkdir -p "$xd"
    for x in "$nd"/*.xml; do NAV_NAMES+=("$(basename "$x" .xml)"); mv "$x" "$xd/"; done
    rmdir "$nd"
  done
  if [ ${#NAV_NAMES[@]} -gt 0 ]; then
    { grep -rl '@navigation/' "$STAGED" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
  fi
  declare_ids "$STAGED"
  APP_RES_ARGS=(-S "$STAGED")
fi
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
"$AAPT" package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$OUT/AndroidManifest.xml" \
  "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PKG" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$OUT/resources.ap_"

# R.navigation.<graph> = R.xml.<graph> in the app's R.java
if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  NAVS=$(printf '%s ' "${NAV_NAMES[@]}")
  for r in "$GEN/${APP_PKG//.//}/R.java"; do
    NAVS="$NAVS" perl -0pi -e '
      my %ids; my ($xml) = /public static final class xml \{(.*?)\n    \}/s;
      while ($xml =~ /public static (final )?int (\w+)=(0x[0-9a-f]+);/g) { $ids{$2} = [$1, $3]; }
      my $cls = "    public static final class navigation {\n";
      for my $n (split " ", $ENV{NAVS}) { next unless $ids{$n}; $cls .= "        public static $ids{$n}[0]int $n=$ids{$n}[1];\n"; }
      $cls .= "    }\n";
      s/\n\}\s*\z/\n$cls}\n/;' "$r"
  done
fi

# ---- aapt writes every symbol into every package's R.java (~2 MB each, with
#      javadoc). Drop the javadoc, and keep in a library's R only the symbols its
#      R.txt lists (what its classes were compiled against). Symbols of its R.txt
#      that the patched resources no longer have (android:lStar, *-v31 resources)
#      get placeholders so that library code links: X_android_Y -> X_Y if that
#      exists (e.g. ColorStateListItem_android_lStar -> ColorStateListItem_lStar),
#      other ints -> 0, int[] -> {}.
R_FILTER='
  my $keepfile = shift @ARGV; my (%keep, @order); my $all = ($keepfile eq "-");
  if (!$all) { open(my $k, "<", $keepfile) or die; while (<$k>) {
      $all = 1 if /^\*$/;
      if (/^int(\[\])? (\w+) (\w+)/) { my $key = "$2 $3"; push @order, [$2, $3, $1 ? 1 : 0] unless $keep{$key}++; } } }
  local $/; my $src = <>; $src =~ s{[ \t]*/\*\*.*?\*/\n}{}gs;
  unless ($all) {
    my %have;
    $src =~ s{(public static final class (\w+) \{\n)(.*?)(\n    \})}{
      my ($h, $t, $body, $e) = ($1, $2, $3, $4);
      $body =~ s{^((?:[ \t]*\@Deprecated\n)*[ \t]*public static (?:final )?int(?:\[\])? (\w+)\s*=.*?;(?:\n|\z))}{ $keep{"$t $2"} ? do { $have{"$t $2"} = 1; $1 } : "" }gems;
      "$h$body$e" }gse;
    my %add;
    for my $s (@order) { my ($t, $n, $arr) = @$s; next if $have{"$t $n"};
      my $v = $arr ? "{}" : "0";
      if ($t eq "styleable" && !$arr && $n =~ /^(\w+?)_android_(\w+)$/ && $have{"styleable $1_$2"}) { $v = "R.styleable.$1_$2"; }
      $add{$t} .= "        public static final int" . ($arr ? "[]" : "") . " $n = $v; // placeholder (not in the aapt v1 build)\n"; }
    for my $t (sort keys %add) {
      unless ($src =~ s#(public static final class $t \{\n)#$1$add{$t}#) {
        $src =~ s#\}\s*\z#    public static final class $t \{\n$add{$t}    \}\n\}\n#; } }
  }
  print $src;'
for r in $(find "$GEN" -name R.java); do
  pkg=$(sed -n 's/^package \(.*\);/\1/p' "$r" | head -1)
  if [ "$pkg" = "$APP_PKG" ] || [ ! -f "$OUT/rtxt/$pkg" ]; then
    perl -e "$R_FILTER" - "$r" > "$r.tmp"
  else
    perl -e "$R_FILTER" "$OUT/rtxt/$pkg" "$r" > "$r.tmp"
  fi
  mv "$r.tmp" "$r"
done

# ---- 4. tell Robolectric where they are (read from the test class path)
cat > "$TESTRES/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/$OUT/AndroidManifest.xml
android_resource_apk=$BASEDIR/$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF

cp "$AARS_FILE" "$OUT/aars.txt"
touch "$STAMP"
echo "android-res.sh: $n AARs, $(echo "$EXTRA" | tr ':' '\n' | grep -c . || true) library R packages, $(find "$GEN" -name R.java | wc -l) R.java files"
