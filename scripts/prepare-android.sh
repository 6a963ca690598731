#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AndroidX AARs that Maven copied to
# target/android, puts their classes on the class paths, links the app's resources with theirs
# through Debian's aapt, and compiles the libraries' R classes. Each part runs only when its inputs
# changed, so warm builds skip it.
set -euo pipefail
out=target/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes

unpack() { # unpack AAR $1 once under $2, its classes into $3
    local dir="$2/$(basename "$1" .aar)"
    [ -d "$dir" ] && return 0
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$3" -x 'META-INF/*'
    done
    return 0
}
for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/aar" target/classes; done
for aar in "$out"/test-aars/*.aar; do unpack "$aar" "$out/test-aar" target/test-classes; done

apk="$out/resources.ap_"
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$apk" | head -1)" ]; then
    exit 0
fi
args=() packages=()
for dir in "$out"/aar/*; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$out/r" "$out/r-app"
mkdir -p "$out/r" "$out/r-app/com/velbefen/SeftAlgnaaBook"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${args[@]}" -A src/main/assets -J "$out/r" -F "$apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
mv "$out/r/com/velbefen/SeftAlgnaaBook/R.java" "$out/r-app/com/velbefen/SeftAlgnaaBook/"
javac -nowarn -d target/classes $(find "$out/r" -name R.java)
# R ids are inlined by javac: compiled app and test classes must be rebuilt against the new ones.
rm -rf target/classes/com/velbefen target/test-classes/com/velbefen target/maven-status
