#!/usr/bin/env bash
# Android step of the plain-Maven build. exec-maven-plugin runs it in generate-sources from
# ${project.basedir}, after maven-dependency-plugin wrote target/aars.txt: the AARs of this
# build, transitive ones included, as one ':'-separated line of paths into the local repo.
#  1. unpack each AAR to target/aar/<group>.<artifact>.<version>/ and extract its classes.jar
#     (and libs/*.jar) into target/classes, where kotlinc, javac and surefire all look;
#  2. run Debian's aapt (v1) on src/main/res + every AAR's res/, linked against
#     framework-res.apk (API 29): the app's R.java, resources.ap_ (resources.arsc, binary
#     manifest, assets) for Robolectric, and R.txt;
#  3. write an R class for every library package that has resources, from its own R.txt.
#  4. copy the app's R class into each of the other packages whose code reads it.
# Usage: android-res.sh R_PACKAGE LOCAL_REPO "OTHER_R_PACKAGES"
set -euo pipefail
R_PACKAGE=$1
REPO=$2
R_COPIES=${3:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
GEN=$T/generated-sources/aapt

unpack() { # unpack ZIP DIR  (unzip if installed, else the JDK's jar: slower, always there)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}

mkdir -p "$T/classes" "$GEN" "$T/aapt"
IFS=: read -r -a aars < "$T/aars.txt" || true
res=() pkgs=() rtxt=()
for aar in "${aars[@]}"; do
  rel=$(dirname "${aar#"$REPO"/}")
  d=$T/aar/${rel//\//.}
  if [ ! -d "$d" ]; then # first build after mvn clean, or a new AAR
    rm -rf "$d.tmp"
    unpack "$aar" "$d.tmp"
    for jar in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
      if [ -f "$jar" ]; then unpack "$jar" "$T/classes"; fi
    done
    if [ -d "$d.tmp/res" ]; then
      # aapt v1 rejects three things that aapt2-built AARs contain:
      #   <id name="x"/>                        short form of <item type="id" name="x"/>
      #   <attr format="..." name="android:x"/>  re-declares a framework attribute's format
      #   "@id/x" in a layout                   when @+id/x only comes further down the file
      find "$d.tmp/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$d.tmp/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    mv "$d.tmp" "$d"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then # the library has resources, so its code reads <package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    rtxt+=("$d/R.txt")
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$R_PACKAGE" \
  -J "$GEN" --output-text-symbols "$T/aapt" \
  -F "$T/aapt/resources.ap_"

# Library R classes hold the symbols of the library's own R.txt with the app's final values,
# as the Android Gradle plugin does it. (aapt's --extra-packages would copy the whole app R,
# about 2 MB of source, into every package.) Symbols that only an older version of some
# dependency had are left out.
for i in "${!pkgs[@]}"; do
  mkdir -p "$GEN/${pkgs[i]//.//}"
  awk -v pkg="${pkgs[i]}" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    ($2 " " $3) in val { body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/aapt/R.txt" "${rtxt[i]}" > "$GEN/${pkgs[i]//.//}/R.java"
done

# The app's own packages that read R (the older namespace com.solroro.kbdheart, the base, picker
# and video modules) share the app's one resource table, so they get the same R.
for pkg in $R_COPIES; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $R_PACKAGE;/package $pkg;/" "$GEN/${R_PACKAGE//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done
