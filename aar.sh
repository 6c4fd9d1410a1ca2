#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks each AAR from target/aar, puts its classes into
# target/classes, then makes the resource table target/app.apk and R with Debian's aapt.
set -euo pipefail
t=target
rm -rf $t/aars $t/gen
mkdir -p $t/aars $t/gen $t/classes
res=() packages=()
for aar in $t/aar/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -source 8 -target 8 -d $t/classes $(find $t/gen -name R.java)
